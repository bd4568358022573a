package br.com.velrerix.models

/** A list answer of the backend: its rows under `objects`. */
class BaseListResponse<T>(val objects: List<T> = emptyList())

package br.com.velrerix.models

/** The backend's answer to a sub group code. */
data class SubGroupResponse(val subgroup: SubGroup?)

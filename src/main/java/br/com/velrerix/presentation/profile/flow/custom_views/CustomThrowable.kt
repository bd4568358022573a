package br.com.velrerix.presentation.profile.flow.custom_views

/** An error a step shows by its string resource. */
class CustomThrowable(val resourceMessage: Int) : Throwable()

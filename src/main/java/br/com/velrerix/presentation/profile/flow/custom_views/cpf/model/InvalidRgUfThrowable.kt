package br.com.velrerix.presentation.profile.flow.custom_views.cpf.model

/** The state (UF) given for an RG is not valid. */
class InvalidRgUfThrowable : Throwable()

package br.com.velrerix.presentation.feeling.entities

/** The feeling a person picks on screen. */
enum class FeelingTypePresentation { HAPPY, GRATEFUL, SAD, ANXIOUS }

package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

/** The history tabs that list records. */
enum class FeelingHistoryCustomBarTypeEnum { NOTIFICATION, SCHECDULER }

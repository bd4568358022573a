package br.com.velrerix.domain.model.feeling

/** Where a feeling history record comes from: a scheduled reminder or a sent notification. */
enum class FeelingHistoryFilterType { SCHEDULER, NOTIFICATION }

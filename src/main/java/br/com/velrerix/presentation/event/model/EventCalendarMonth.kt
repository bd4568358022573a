package br.com.velrerix.presentation.event.model

import model.Event

/** One row of the calendar: a month counted from January of this year (0-23) and its events. */
data class EventCalendarMonth(val month: Int, val events: List<Event>)

package br.com.velrerix.presentation.event.pages.calendar

import androidx.recyclerview.widget.LinearLayoutManager
import pagination.EndlessScrollListener

/** Asks for the next month's row when the calendar is scrolled near its end. */
abstract class EventCalendarScrollListener(layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager)

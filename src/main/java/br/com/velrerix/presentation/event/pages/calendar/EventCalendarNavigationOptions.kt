/*
 * Carries one calendar navigation request: the destination and its argument, such as the event
 * that was clicked.
 */
package br.com.velrerix.presentation.event.pages.calendar

enum class EventCalendarNavigationOptions {
    EVENT_DETAIL,
}

class EventCalendarNavigation(val option: EventCalendarNavigationOptions, val data: Any?)

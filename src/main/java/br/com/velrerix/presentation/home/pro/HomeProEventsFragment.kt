package br.com.velrerix.presentation.home.pro

import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarFragment

/** The pro home's events tab: the event calendar, with no up button. */
class HomeProEventsFragment : EventCalendarFragment() {
    companion object {
        /**
         * Built with no arguments, so everything else comes from EventCalendarFragment.
         */
        fun newInstance() = HomeProEventsFragment()
    }
}

package br.com.velrerix.presentation.event.fragments.event_list

import androidx.lifecycle.ViewModel

/**
 * The kinds of list an EventListViewModel can show.
 */
enum class EventListType {
    NEXT_EVENTS,
}

/** The pro home's list of events of one type; HomeProActivity creates it for its tabs. */
class EventListViewModel(val type: EventListType) : ViewModel()

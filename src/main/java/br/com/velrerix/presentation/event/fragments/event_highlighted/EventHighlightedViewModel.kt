package br.com.velrerix.presentation.event.fragments.event_highlighted

import androidx.lifecycle.ViewModel

/** The pro home's highlighted events; HomeProActivity creates it for its tabs. */
class EventHighlightedViewModel : ViewModel()

/*
 * Loads events one month at a time into a growing list of rows and publishes the whole list
 * through eventsState. loadEvents clears the rows and paging state and starts again from
 * selectedMonth. loadNextPage asks for the month after the last loaded row. Each load first posts
 * Loading, then Success with a copy of all rows, or Error with the exception message.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.event.GetEventsOfMonthUseCase
import br.com.velrerix.presentation.event.model.EventCalendarMonth
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigation
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import java.util.Calendar
import kotlinx.coroutines.launch
import model.Event
import paging.PagingState
import state.UiState

/** The calendar: rows are months (0-23 from January of this year), one page per month from the selected one. */
class EventCalendarViewModel(private val getEventsOfMonth: GetEventsOfMonthUseCase) : ViewModel() {
    private val mutableNavigation = MutableLiveData<EventCalendarNavigation>()
    val navigation: LiveData<EventCalendarNavigation> = mutableNavigation

    /**
     * Read once, when the ViewModel is made: 0 for January through 11 for December.
     */
    val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
    var selectedMonth = currentMonth
        private set
    val selectedMonthObservable = ObservableInt(currentMonth)

    var pagination: PagingState? = null
        private set
    private val months = mutableListOf<EventCalendarMonth>()
    private val mutableEventsState = MutableLiveData<UiState<List<EventCalendarMonth>>>()
    val eventsState: LiveData<UiState<List<EventCalendarMonth>>> = mutableEventsState

    fun selectMonth(month: Int) {
        selectedMonth = month
    }

    fun onEventItemClick(event: Event) {
        mutableNavigation.value = EventCalendarNavigation(EventCalendarNavigationOptions.EVENT_DETAIL, event)
    }

    fun loadEvents() {
        months.clear()
        pagination = null
        load(selectedMonth)
    }

    /**
     * Example: with selectedMonth 3 and two rows already loaded, this asks for month 5. The row
     * count is read when it is called, before the load finishes.
     */
    fun loadNextPage() = load(selectedMonth + months.size)

    private fun load(month: Int) {
        mutableEventsState.value = UiState.Loading()
        viewModelScope.launch {
            mutableEventsState.value = try {
                months.add(EventCalendarMonth(month, getEventsOfMonth(month)))
                // The second argument is the following month as text, or null when month is 23,
                // because 24 is not below MONTH_COUNT. Loading month 7, for example, gives "8".
                pagination = PagingState(month.toLong(), (month + 1).takeIf { it < MONTH_COUNT }?.toString(), MONTH_COUNT.toLong(), 1)
                UiState.Success(months.toList())
            } catch (e: Exception) {
                // A failed month adds no row. A null message becomes an empty string.
                UiState.Error(e.message.orEmpty())
            }
        }
    }

    private companion object {
        const val MONTH_COUNT = 24
    }
}

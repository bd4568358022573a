/*
 * Runs the reservation form. It loads the selectable dates at start, and on a date pick loads each
 * kid's fitting classrooms while clearing every earlier tick and pick. It records ticks and
 * classroom picks by kid id, then sends only the ticked kids' picks. selectDate replaces the whole
 * ReservationUiState, so ticks made before it are lost.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.usecase.kids.KidsReservationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

class CreateKidsReservationViewModel(private val kidsReservationUseCase: KidsReservationUseCase) : ViewModel() {

    private val _reservationUIState = mutableStateOf(ReservationUiState())
    val reservationUIState: State<ReservationUiState> = _reservationUIState

    /**
     * Stays empty if the date load fails, with no error shown, since getOrDefault swallows the
     * failure.
     */
    private val _dropDownDatesFlow = MutableStateFlow<List<String>>(emptyList())
    val dropDownDatesFlow: StateFlow<List<String>> = _dropDownDatesFlow

    /**
     * Null until a date is picked, then Loading, then Success or Error.
     */
    private val _availableClassroomsFlow = MutableStateFlow<UiState<List<Classroom>>?>(null)
    val availableClassroomsFlow: StateFlow<UiState<List<Classroom>>?> = _availableClassroomsFlow

    /**
     * Null until createReservation is first called.
     */
    private val _reservationResponseFlow = MutableStateFlow<UiState<Boolean>?>(null)
    val reservationResponseFlow: StateFlow<UiState<Boolean>?> = _reservationResponseFlow

    init {
        viewModelScope.launch {
            _dropDownDatesFlow.value = runCatching { kidsReservationUseCase.getReservationDates() }.getOrDefault(emptyList())
        }
    }

    /**
     * Asks the use case again on every call.
     */
    fun kids(): List<Kid> = kidsReservationUseCase.kids()

    /**
     * True when at least one kid has a non-empty classroom list; false before any classrooms are
     * loaded.
     */
    fun hasAvailableClassrooms() = _reservationUIState.value.kidReservations().values.any { it.isAvailable() }

    /** Looks up, for every kid, the classrooms of the date that fit it; the picks start over. */
    fun selectDate(date: String) {
        // Cleared before loading, so during the load kidClassrooms is empty and no earlier ticks
        // survive.
        _reservationUIState.value = ReservationUiState()
        _availableClassroomsFlow.value = UiState.Loading()
        viewModelScope.launch {
            // Queries classrooms for the ids of every kid, not only the ticked ones.
            _availableClassroomsFlow.value = runCatching { kidsReservationUseCase.getAvailableClassrooms(date, kids().map { it.id }) }
                .fold({ classrooms ->
                    _reservationUIState.value = ReservationUiState(kidClassrooms = classrooms)
                    // Success carries every classroom across kids once: {1: [A, B], 2: [B]} gives
                    // [A, B], by equals.
                    UiState.Success(classrooms.values.flatten().distinct())
                }, { UiState.Error(it.message.orEmpty()) })
        }
    }

    /**
     * A null classroom removes the kid's pick instead of storing null.
     */
    fun selectClassroom(kidId: Int, classroom: Classroom?) {
        val selected = _reservationUIState.value.selectedItems
        _reservationUIState.value = _reservationUIState.value.copy(
            selectedItems = if (classroom == null) selected - kidId else selected + (kidId to classroom),
        )
    }

    /**
     * Unticking also drops the kid's pick, while ticking keeps any earlier pick. Unticked kids
     * stay in selectionStates as false.
     */
    fun setKidChecked(kidId: Int, checked: Boolean) {
        val state = _reservationUIState.value
        _reservationUIState.value = state.copy(
            selectionStates = state.selectionStates + (kidId to checked),
            selectedItems = if (checked) state.selectedItems else state.selectedItems - kidId,
        )
    }

    /** Reserves the ticked kids in the classrooms picked for them. */
    fun createReservation() {
        // The state is captured before launching, so edits made during the request don't change
        // what is sent.
        val state = _reservationUIState.value
        _reservationResponseFlow.value = UiState.Loading()
        viewModelScope.launch {
            // Sends picks only for kids ticked true: picks {1: A, 2: B} with ticks {1: true, 2:
            // false} send {1: A}. A ticked kid with no pick is not sent at all.
            _reservationResponseFlow.value =
                runCatching { kidsReservationUseCase.createReservation(state.selectedItems.filterKeys { state.selectionStates[it] == true }) }
                    .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }
}

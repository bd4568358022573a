/*
 * Loads kid reservations and cancels chosen ones. Every call reports its progress as a UiState on
 * one StateFlow, and each loaded list also goes into a Compose state the screen reads. A
 * successful cancel ends in a fresh load, so the flow shows Loading twice before Empty, Success or
 * Error.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.KidsReservation
import br.com.velrerix.domain.usecase.kids.KidsReservationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

data class ReservationUI(val reservations: List<KidsReservation> = emptyList())

class KidsReservationViewModel(private val kidsReservationUseCase: KidsReservationUseCase) : ViewModel() {

    private val _kidsReservationListState = MutableStateFlow<UiState<List<KidsReservation>>>(UiState.Idle())
    val kidsReservationListState: StateFlow<UiState<List<KidsReservation>>> = _kidsReservationListState

    private val _reservationUI = mutableStateOf(ReservationUI())
    val reservationUI: State<ReservationUI> = _reservationUI

    /** An empty list is UiState.Empty. */
    fun loadReservations() {
        _kidsReservationListState.value = UiState.Loading()
        viewModelScope.launch {
            _kidsReservationListState.value = runCatching { kidsReservationUseCase.getReservations() }.fold({ reservations ->
                _reservationUI.value = ReservationUI(reservations)
                if (reservations.isEmpty()) UiState.Empty else UiState.Success(reservations)
            }, { UiState.Error(it.message.orEmpty()) })
        }
    }

    fun cancelReservations(ids: List<Int?>) {
        _kidsReservationListState.value = UiState.Loading()
        viewModelScope.launch {
            // Null ids are dropped first, so [3, null, 7] cancels 3 and 7; on failure the list is
            // not reloaded.
            runCatching { kidsReservationUseCase.cancelReservations(ids.filterNotNull()) }
                .onSuccess { loadReservations() }
                .onFailure { _kidsReservationListState.value = UiState.Error(it.message.orEmpty()) }
        }
    }
}

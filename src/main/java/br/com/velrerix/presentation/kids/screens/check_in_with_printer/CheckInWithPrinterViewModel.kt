/*
 * Sends a code scanned from the printer, together with the check-in's params, to the use case, and
 * exposes the outcome in checkInState. The state moves Idle, then Loading, then Success or Error.
 * The screen calls resetCheckInState to return it to Idle, so a later result can be told apart
 * from one already handled.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.PrinterCheckIn
import br.com.velrerix.domain.usecase.kids.CheckInWithPrinterUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

class CheckInWithPrinterViewModel(private val checkInWithPrinterUseCase: CheckInWithPrinterUseCase) : ViewModel() {

    private val _checkInState = MutableStateFlow<UiState<PrinterCheckIn>>(UiState.Idle())
    val checkInState: StateFlow<UiState<PrinterCheckIn>> = _checkInState

    /** Sends the code read from the printer with the check-in's params. */
    fun checkIn(code: String, params: Map<String, String>) {
        // Loading is set before the coroutine starts, so progress shows at once; a failure becomes
        // Error carrying its message, or an empty one.
        _checkInState.value = UiState.Loading()
        viewModelScope.launch {
            _checkInState.value = runCatching { checkInWithPrinterUseCase(code, params) }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }

    fun resetCheckInState() {
        _checkInState.value = UiState.Idle()
    }
}

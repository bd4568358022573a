/*
 * Loads the kids that can be checked in, splits them by whether they hold a reservation, tracks
 * which are ticked and their classroom, then sends the check-in and routes its result to printing
 * or to a QR page. The init load fills checkInUI and reservationState. setKidChecked and
 * selectClassroom then edit the reservations map. onContinue posts the use case's result to
 * uiState. onCheckInCreated acts only after that result is Success, and it consumes it once by
 * putting uiState back to Idle.
 */
package br.com.velrerix.presentation.kids.screens.check_in

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.CheckIn
import br.com.velrerix.domain.model.kids.CheckInKid
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.usecase.kids.KidsCheckInUseCase
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

/** The kids to check in (picked) with their classrooms. */
data class CheckInUI(
    val kidsWithReservation: List<CheckInKid> = emptyList(),
    val kidsWithoutReservation: List<CheckInKid> = emptyList(),
    val reservations: Map<Int, Classroom?> = emptyMap(),
)

class KidsCheckInViewModel(private val kidsCheckInUseCase: KidsCheckInUseCase) : ViewModel() {

    private val _checkInUI = mutableStateOf(CheckInUI())
    val checkInUI: State<CheckInUI> = _checkInUI

    private val _uiState = MutableStateFlow<UiState<CheckIn>>(UiState.Idle())
    val uiState: StateFlow<UiState<CheckIn>> = _uiState

    /**
     * Starts as Loading because init begins the load at once; withoutReservationState is this same
     * flow, so both report the one load.
     */
    private val _reservationState = MutableStateFlow<UiState<Unit>>(UiState.Loading())
    val reservationState: StateFlow<UiState<Unit>> = _reservationState
    val withoutReservationState: StateFlow<UiState<Unit>> = _reservationState

    init {
        viewModelScope.launch {
            _reservationState.value = runCatching { kidsCheckInUseCase.getCheckInKids() }.fold({ kids ->
                val (withReservation, withoutReservation) = kids.partition { it.reservationId != null }
                // A fresh CheckInUI is built, so the reservations map starts empty after each
                // load.
                _checkInUI.value = CheckInUI(withReservation, withoutReservation)
                UiState.Success(Unit)
            }, { UiState.Error(it.message.orEmpty()) })
        }
    }

    /** A kid with a reservation goes to its classroom; the others wait for one to be picked. */
    fun setKidChecked(kid: CheckInKid, checked: Boolean) {
        // A key in reservations means the kid is ticked, and a null value means ticked with no
        // classroom yet. A reserved kid with classrooms [A, B] becomes id to A, a kid without a
        // reservation becomes id to null, and unticking removes the key.
        val reservations = _checkInUI.value.reservations
        _checkInUI.value = _checkInUI.value.copy(
            reservations = if (checked) reservations + (kid.kid.id to kid.classrooms.firstOrNull()?.takeIf { kid.reservationId != null })
            else reservations - kid.kid.id,
        )
    }

    /**
     * Adds or replaces the kid's entry; passing null keeps the kid ticked with no classroom.
     */
    fun selectClassroom(kidId: Int, classroom: Classroom?) {
        _checkInUI.value = _checkInUI.value.copy(reservations = _checkInUI.value.reservations + (kidId to classroom))
    }

    fun onContinue(navHostController: NavHostController) {
        val ui = _checkInUI.value
        // Ticked kids with no classroom are dropped, so {7: A, 8: null} becomes {7: A}. Both kid
        // lists are then sent whole alongside this map.
        val classrooms = ui.reservations.mapNotNull { (kid, room) -> room?.let { kid to it } }.toMap()
        // Set before the coroutine starts, so the screen sees Loading at once; a failure becomes
        // Error with its message, or an empty one.
        _uiState.value = UiState.Loading()
        viewModelScope.launch {
            _uiState.value = runCatching { kidsCheckInUseCase.checkIn(ui.kidsWithReservation + ui.kidsWithoutReservation, classrooms) }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }

    /** Labels go to the printer when the check-in has one, else its code is shown as a QR code. */
    fun onCheckInCreated(
        context: Context,
        onPrint: (MutableMap<String, String>, MutableList<KidQrCode>) -> Unit,
        onShowQrCode: (QrCodeUI) -> Unit,
    ) {
        // Returns without acting unless uiState holds a Success.
        val checkIn = (_uiState.value as? UiState.Success)?.data ?: return
        // Resetting to Idle consumes the result, so a second call before the next check-in does
        // nothing.
        _uiState.value = UiState.Idle()
        if (checkIn.printer) {
            // The printer params and kids are copied into mutable collections, as the callback's
            // types require.
            onPrint(checkIn.printerParams.toMutableMap(), checkIn.kids.toMutableList())
        } else {
            onShowQrCode(
                QrCodeUI(
                    code = checkIn.code,
                    kids = checkIn.kids,
                    title = context.getString(R.string.check_in_label),
                    headerTitle = context.getString(R.string.kids_check_in_qrcode_title),
                    headerSubtitle = context.getString(R.string.kids_check_in_qrcode_subtitle),
                    codeLabel = context.getString(R.string.kids_qr_code_check_in_label),
                    successTitle = context.getString(R.string.kids_check_in_success_title),
                    successMessage = context.getString(R.string.kids_check_in_success_text),
                    isCheckIn = true,
                ),
            )
        }
    }
}

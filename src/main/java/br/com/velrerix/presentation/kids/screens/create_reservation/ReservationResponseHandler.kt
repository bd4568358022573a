/*
 * Maps the reservation save state onto dialog flags: loading sets the saving text and opens the
 * loading dialog, success closes it and opens the done dialog, and error closes it and opens the
 * error dialog.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import android.content.Context

import androidx.compose.runtime.MutableState

import state.UiState

import br.com.velrerix.R.string as StringRes

fun handleReservationResponse(
    reservationResponseState: UiState<Boolean>?,
    loadingDialogText: MutableState<String>,
    context: Context,
    setShowLoadingDialog: (Boolean) -> Unit,
    setShowReservationDoneDialog: (Boolean) -> Unit,
    setShowReservationErrorDialog: (Boolean) -> Unit,
) {
    when (reservationResponseState) {
        is UiState.Idle, UiState.Empty -> Unit

        is UiState.Loading -> {
            loadingDialogText.value = context.getString(StringRes.kids_saving_reservation)
            setShowLoadingDialog(true)
        }

        is UiState.Success -> {
            setShowLoadingDialog(false)
            setShowReservationDoneDialog(true)
        }

        is UiState.Error -> {
            setShowLoadingDialog(false)
            setShowReservationErrorDialog(true)
        }

        // Null, Idle and Empty change no flag, leaving every dialog as it was.
        null -> Unit
    }
}

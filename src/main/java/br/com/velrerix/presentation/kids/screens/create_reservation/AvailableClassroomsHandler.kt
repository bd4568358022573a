/*
 * Maps the classroom-availability load state onto dialog flags: loading opens the loading dialog
 * with its classroom text, success closes it, and error closes it and opens the availability error
 * dialog.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import android.content.Context

import androidx.compose.runtime.MutableState

import state.UiState

import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.kids.Classroom

fun handleAvailableClassroomsState(
    availableClassroomsState: UiState<List<Classroom>>?,
    setShowLoadingDialog: (Boolean) -> Unit,
    loadingDialogText: MutableState<String>,
    context: Context,
    viewModel: CreateKidsReservationViewModel,
    setShowNoClassroomAvailableDialog: (Boolean) -> Unit,
    setShowAvailabilityErrorDialog: (Boolean) -> Unit,
) {
    when (availableClassroomsState) {
        is UiState.Loading -> {
            setShowLoadingDialog(true)
            loadingDialogText.value = context.getString(StringRes.kids_loading_classrooms)
        }
        is UiState.Success -> {
            setShowLoadingDialog(false)
            // Emptiness is asked of the view model rather than read from the Success list, and
            // this function only ever sets the no-classroom flag to true, so closing that dialog
            // happens elsewhere.
            if (!viewModel.hasAvailableClassrooms()) {
                setShowNoClassroomAvailableDialog(true)
            }
        }
        is UiState.Error -> {
            setShowLoadingDialog(false)
            setShowAvailabilityErrorDialog(true)
        }
        is UiState.Idle, UiState.Empty -> Unit
        null -> Unit
    }
}

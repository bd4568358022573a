/*
 * Draws one kid's reservation checkbox, reading its checked state from the UI state's map by kid
 * id and sending each toggle to the view model.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable

import br.com.velrerix.domain.model.kids.Kid


@Composable
fun KidCheckboxContent(
    reservationUI: ReservationUiState,
    kid: Kid,
    viewModel: CreateKidsReservationViewModel,
) {
    // A kid missing from the checked map counts as unchecked.
    val isChecked = reservationUI.checkedKids()[kid.id] ?: false
    val kidReservation = reservationUI.kidReservations()[kid.id]
    // Enabled only when the kid has a reservation entry that reports itself available.
    Checkbox(
        checked = isChecked,
        onCheckedChange = { checked ->
            viewModel.setKidChecked(kid.id, checked)
        },
        enabled = kidReservation?.isAvailable() == true,
    )
}

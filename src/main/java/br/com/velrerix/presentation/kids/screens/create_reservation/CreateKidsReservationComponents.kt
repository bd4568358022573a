/*
 * Compose pieces of the reservation form. There is a decorative icon, and a column of kid rows,
 * each with a checkbox. For every ticked kid there are lazy list items with a classroom chooser
 * and a warning shown while no classroom is picked. They read ReservationUiState and send changes
 * back to CreateKidsReservationViewModel through KidCheckboxContent and ClassroomSelectedHandler.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.kids.screens.create_reservation.components.ConnectClassComponent
import br.com.velrerix.presentation.kids.screens.create_reservation.components.NoClassroomConnectedToKidCard

@Composable
fun ReservationIcon(modifier: Modifier) {
    // The icon has no content description, so accessibility services skip it; it takes the theme's
    // primary colour.
    Icon(painterResource(R.drawable.ic_menu_diary), contentDescription = null, modifier = modifier, tint = MaterialTheme.colors.primary)
}

/** The kids to tick; a kid no classroom of the date fits can't be ticked. */
@Composable
fun createKidsAccordion(kids: List<Kid>, reservationUI: ReservationUiState, viewModel: CreateKidsReservationViewModel) {
    Column {
        // One row per kid, in list order; a null fullName shows as empty text.
        kids.forEach { kid ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                KidCheckboxContent(reservationUI, kid, viewModel)
                Text(text = kid.fullName.orEmpty())
            }
        }
    }
}

/** For each kid ticked, its classroom to pick from those that fit it. */
fun LazyListScope.listClassroomAndPeriod(reservationUI: ReservationUiState, viewModel: CreateKidsReservationViewModel) {
    // Only kids whose checkedKids() entry is true get an item; kids that are unticked or absent
    // from the map are skipped.
    items(viewModel.kids().filter { reservationUI.checkedKids()[it.id] == true }) { kid ->
        Column {
            Text(text = kid.fullName.orEmpty(), style = MaterialTheme.typography.subtitle1)
            // Shows the picked classroom's title, or empty text when none is picked. The choices
            // are the kid's list from kidReservations(), which is null when that map has no entry
            // for the kid.
            ConnectClassComponent(
                selectedClassroom = reservationUI.selectedItems[kid.id]?.title.orEmpty(),
                onValueChange = ClassroomSelectedHandler(viewModel, kid),
                classrooms = reservationUI.kidReservations()[kid.id],
            )
            // The warning card stays under a ticked kid until a classroom is picked for it.
            if (reservationUI.selectedItems[kid.id] == null) NoClassroomConnectedToKidCard()
        }
    }
}

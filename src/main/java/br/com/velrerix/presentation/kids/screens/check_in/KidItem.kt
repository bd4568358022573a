/*
 * Compose parts of the kids check-in list: a card for each kid, driven by the check-in state and
 * the view model, plus section labels and icons.
 */
package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.CheckInKid
import br.com.velrerix.presentation.kids.screens.check_in.components.KidCheckInCard

/** A kid's check-in card: ticked, it opens to its classroom. */
@Composable
fun KidItem(kid: CheckInKid, checkInUI: CheckInUI, viewModel: KidsCheckInViewModel) {
    // A kid is checked when its id is a key in reservations. The card then expands and shows that
    // reservation's classroom title.
    val checked = kid.kid.id in checkInUI.reservations
    // With no classrooms, the checkbox is disabled and the no-classroom warning shows; otherwise
    // the warning is an empty string.
    KidCheckInCard(
        photo = kid.kid.photo,
        fullName = kid.kid.fullName,
        selectedClassroomName = checkInUI.reservations[kid.kid.id]?.title.orEmpty(),
        onSelectClassroom = { viewModel.selectClassroom(kid.kid.id, it) },
        checkBox = { Checkbox(checked = checked, onCheckedChange = { viewModel.setKidChecked(kid, it) }, enabled = kid.classrooms.isNotEmpty()) },
        availableClassrooms = kid.classrooms,
        expanded = checked,
        warning = if (kid.classrooms.isEmpty()) stringResource(R.string.kids_no_classroom_for_age) else "",
        selectClassLabelMessage = stringResource(R.string.kids_check_in_select_classroom_message),
    )
}

/**
 * Plain string lookups, resolved during composition.
 */
@Composable
fun kidsWithReservationLabel() = stringResource(R.string.kids_with_reservation_label)

@Composable
fun kidsWithoutReservationLabel() = stringResource(R.string.kids_without_reservation_label)

@Composable
fun LazyItemScope.KidsWithReservationLabel() = ComposableSingletons.withReservationTitle(this)

@Composable
fun LazyItemScope.CheckInWithoutReservationTitle() = ComposableSingletons.withoutReservationTitle(this)

val warningIcon = ComposableSingletons.warningIcon

val successIcon = ComposableSingletons.successIcon

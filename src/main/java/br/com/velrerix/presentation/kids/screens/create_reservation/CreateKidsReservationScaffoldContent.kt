/*
 * Builds the body of the kids reservation screen: a date dropdown, a kids accordion and, once
 * classrooms have loaded, a classroom and period list with a reserve button. The caller owns the
 * visibility of every dialog and passes in each flag with its setter, so this composable only
 * reads flags and calls setters. The two response states are passed to handler functions inside
 * LaunchedEffect blocks. Those handlers get the loading text and dialog setters. Pressing the
 * button calls viewModel.createReservation.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import android.content.Context
import state.UiState
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.LoadingDialog
import br.com.velrerix.presentation.base.compose.widgets.icon_with_text.titleWithIcon
import br.com.velrerix.domain.model.kids.Classroom

/**
 * Takes the loading text and selected date as MutableState so handlers and the dropdown can write
 * them directly, while the boolean dialog flags change only through their setter lambdas.
 */
@Composable
internal fun CreateKidsReservationScaffoldContent(
    paddingValues: PaddingValues,
    showAvailabilityErrorDialog: Boolean,
    setShowAvailabilityErrorDialog: (Boolean) -> Unit,
    showReservationDoneDialog: Boolean,
    viewModel: CreateKidsReservationViewModel,
    setShowNoClassroomAvailableDialog: (Boolean) -> Unit,
    showNoClassroomAvailableDialog: Boolean,
    showReservationErrorDialog: Boolean,
    setShowReservationErrorDialog: (Boolean) -> Unit,
    showLoadingDialog: Boolean,
    loadingDialogText: MutableState<String>,
    reservationResponseState: UiState<Boolean>?,
    availableClassroomsState: UiState<List<Classroom>>?,
    setShowReservationDoneDialog: (Boolean) -> Unit,
    navHostController: NavHostController,
    context: Context,
    setShowLoadingDialog: (Boolean) -> Unit,
    selectedDate: MutableState<String>,
    dropDownDates: List<String>,
    reservationUI: ReservationUiState
) {
    // The same ReservationErrorDialog composable serves two errors, the availability search here
    // and the reservation below, told apart only by flag, setter and message.
    ReservationErrorDialog(
        showAvailabilityErrorDialog,
        { setShowAvailabilityErrorDialog(false) },
        stringResource(R.string.kids_reservation_error_searching_availability)
    )

    SaveReservationDialog(
        showReservationDoneDialog,
        {
            setShowReservationDoneDialog(false)
            // Closing the success dialog also leaves the screen by popping the back stack, so the
            // finished form is not shown again.
            navHostController.popBackStack()
        },
        viewModel.kids().filter { reservationUI.checkedKids()[it.id] == true }.map { it.fullName ?: "" }
    )

    NoReservationAvailableDialog(
        { setShowNoClassroomAvailableDialog(false) },
        showNoClassroomAvailableDialog
    )
    ReservationErrorDialog(
        showReservationErrorDialog,
        { setShowReservationErrorDialog(false) },
        stringResource(R.string.kids_reservation_error_performing_reservation)
    )

    // The third argument is an empty lambda, so nothing happens through it, and the dialog is
    // shown or hidden only via showLoadingDialog.
    LoadingDialog(showLoadingDialog, loadingDialogText.value, {})
    // Because the effect is keyed on the response state, it restarts and cancels the previous run
    // each time a different state object arrives. Each result is therefore handled once per
    // change, not on every recomposition.
    LaunchedEffect(reservationResponseState) {
        handleReservationResponse(
            reservationResponseState, loadingDialogText, context, setShowLoadingDialog,
            setShowReservationDoneDialog, setShowReservationErrorDialog,
        )
    }

    // Follows the same pattern for the classroom lookup. This handler also gets the viewModel and
    // both the no-classroom and availability-error setters.
    LaunchedEffect(availableClassroomsState) {
        handleAvailableClassroomsState(
            availableClassroomsState, setShowLoadingDialog, loadingDialogText, context, viewModel,
            setShowNoClassroomAvailableDialog, setShowAvailabilityErrorDialog,
        )
    }

    Box(
        modifier = Modifier.padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            titleWithIcon(
                Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                R.drawable.ic_menu_diary,
                firstText = stringResource(R.string.kid_new_reservation_first_title) + " ",
                secondText = stringResource(R.string.kid_new_reservation_second_title)
            )

            Surface(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 8.dp,
                        bottom = 8.dp
                    )
                ) {
                    Column {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, top = 8.dp)
                        ) {
                            // Passes selectedDate as MutableState, so the dropdown can write the
                            // chosen date back into the caller's state.
                            DateDropDownContent(selectedDate, dropDownDates, viewModel)
                        }

                        createKidsAccordion(viewModel.kids(), reservationUI, viewModel)
                    }
                }
            }

            // The classroom list and reserve button appear only for Success. A null state or any
            // other UiState shows just the date and kids section.
            if (availableClassroomsState is UiState.Success) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        listClassroomAndPeriod(reservationUI, viewModel)
                    }

                    // The button needs at least one checked option and a non-empty selection
                    val enabled =
                        if (reservationUI.selectionStates.isNotEmpty())
                            // With selectionStates {a: false, b: true} and empty selectedItems the
                            // button stays disabled. With empty selectionStates it is disabled
                            // without checking selectedItems.
                            reservationUI.selectionStates.values.contains(true) && reservationUI.selectedItems
                                .isNotEmpty()
                        else false

                    CustomLargeButton(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 16.dp
                            ),
                        text = stringResource(R.string.label_reservation),
                        onClick = {
                            viewModel.createReservation()
                        },
                        enabled = enabled
                    )
                }
            }
        }
    }
}

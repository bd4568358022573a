/*
 * Builds the kids reservation creation screen and three reservation dialogs. The main screen reads
 * state from CreateKidsReservationViewModel, keeps the dialog flags and the selected date as local
 * Compose state, and passes all of them to CreateKidsReservationScaffoldContent inside a themed
 * Scaffold with a back-navigating top bar. The dialogs below take a visibility flag and a
 * callback, and each one hands that callback to both its button and its dismiss request.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.AppTheme
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.CustomAlertDialog
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ErrorDialog
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar

@Composable
fun CreateKidsReservationMainScreen(
    viewModel: CreateKidsReservationViewModel,
    navHostController: NavHostController,
) {
    // Read here once per composition, so the content below only sees the value current at this
    // recomposition.
    val reservationUI = viewModel.reservationUIState.value
    val context = LocalContext.current
    // The whole state object is handed down, so the child both reads and writes the chosen date;
    // remember keeps it across recompositions but not when the screen leaves composition.
    val selectedDate = remember { mutableStateOf("") }
    // collectAsState recomposes this screen on each new emission, so the content always gets the
    // latest dates, classrooms and reservation response.
    val dropDownDates = viewModel.dropDownDatesFlow.collectAsState().value
    val availableClassroomsState = viewModel.availableClassroomsFlow.collectAsState().value
    val reservationResponseState = viewModel.reservationResponseFlow.collectAsState().value

    // Destructuring a MutableState gives its current value and its setter; the child gets both so
    // it can open or close each dialog, and calling a setter triggers recomposition here.
    val (showReservationDoneDialog, setShowReservationDoneDialog) = remember { mutableStateOf(false) }
    val (showAvailabilityErrorDialog, setShowAvailabilityErrorDialog) = remember { mutableStateOf(false) }
    val (showReservationErrorDialog, setShowReservationErrorDialog) = remember { mutableStateOf(false) }

    val (showNoClassroomAvailableDialog, setShowNoClassroomAvailableDialog) = remember { mutableStateOf(false) }

    val (showLoadingDialog, setShowLoadingDialog) = remember { mutableStateOf(false) }
    // Passed as the MutableState itself, not its value, so the child can change the loading text
    // without a separate setter.
    val loadingDialogText = remember { mutableStateOf("") }

    AppTheme {
        Scaffold(topBar = {
            TopBar(
                title = stringResource(id = R.string.kid_new_reservation_toolbar_title),
                onBackPressed = { navHostController.popBackStack() },
            )
        }, content = { paddingValues ->
            CreateKidsReservationScaffoldContent(
                paddingValues = paddingValues,
                showAvailabilityErrorDialog = showAvailabilityErrorDialog,
                setShowAvailabilityErrorDialog = setShowAvailabilityErrorDialog,
                showReservationDoneDialog = showReservationDoneDialog,
                viewModel = viewModel,
                showNoClassroomAvailableDialog = showNoClassroomAvailableDialog,
                setShowNoClassroomAvailableDialog = setShowNoClassroomAvailableDialog,
                showReservationErrorDialog = showReservationErrorDialog,
                setShowReservationErrorDialog = setShowReservationErrorDialog,
                showLoadingDialog = showLoadingDialog,
                loadingDialogText = loadingDialogText,
                reservationResponseState = reservationResponseState,
                availableClassroomsState = availableClassroomsState,
                setShowReservationDoneDialog = setShowReservationDoneDialog,
                navHostController = navHostController,
                context = context,
                setShowLoadingDialog = setShowLoadingDialog,
                selectedDate = selectedDate,
                dropDownDates = dropDownDates,
                reservationUI = reservationUI,
            )
        })
    }
}

/**
 * Tapping outside the dialog and tapping the back button both run the same action.
 */
@Composable
fun NoReservationAvailableDialog(action: () -> Unit, showDialog: Boolean) {
    ErrorDialog(
        title = stringResource(id = R.string.kid_new_reservation_error_title),
        text = stringResource(id = R.string.kid_new_reservation_error_text),
        icon = { ReservationIcon(modifier = Modifier.size(48.dp)) },
        onDismissRequest = action,
        showDialog = showDialog,
        dismissButtonText = stringResource(id = R.string.label_back)
    )
}

@Composable
fun SaveReservationDialog(
    showDialog: Boolean,
    action: () -> Unit,
    kidsName: List<String>
) {
    // For names ["A", "B"] this gives "• A\n• B\n\n" followed by the success text. An empty list
    // leaves just a leading blank line before that text.
    val textDialog = buildString {
        kidsName.forEach { kidName ->
            append("• $kidName").append("\n")
        }
        append("\n")
        append(stringResource(id = R.string.kids_reservation_success_text))
    }

    CustomAlertDialog(
        title = stringResource(id = R.string.kids_reservation_success_title),
        text = textDialog,
        icon = { Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(64.dp)) },
        firstButton = {
            CustomLargeButton(
                text = stringResource(id = R.string.label_close),
                onClick = action,
                color = MaterialTheme.colors.primary
            )
        },
        onDismissRequest = action,
        showDialog = showDialog
    )
}

/**
 * Shows only the caller's title, with no body text, and a Back button that runs the same action as
 * dismissing the dialog.
 */
@Composable
fun ReservationErrorDialog(showDialog: Boolean, action: () -> Unit, title: String) {
    CustomAlertDialog(
        title = title,
        icon = { ReservationIcon(modifier = Modifier.size(48.dp)) },
        firstButton = {
            CustomLargeButton(
                text = stringResource(id = R.string.label_back),
                onClick = action,
            )
        },
        onDismissRequest = action,
        showDialog = showDialog
    )
}

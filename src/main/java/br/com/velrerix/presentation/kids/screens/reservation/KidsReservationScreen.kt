/*
 * Shows a child's reservations and lets the user cancel them or start a new one. On entry it asks
 * the view model to load reservations. It then switches on the collected UiState to show a loading
 * screen, the list, or an empty screen. The rows come from reservationUI rather than from the
 * Success payload. Tapping a card's cancel label or the cancel-all button fills the remembered
 * canceledReservations list and raises the dialog flag. DeleteReservationWaningDialog then reads
 * both, and its Yes button passes the ids of that list to cancelReservations.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.KidsReservation
import br.com.velrerix.presentation.base.compose.Theme
import br.com.velrerix.presentation.base.compose.noRippleClickable
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.screen.ErrorMessageScreen
import br.com.velrerix.presentation.base.compose.widgets.screen.LoadingScreen
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.create_reservation.components.ReservationCard
import state.UiState
import util.DateFormatter

/**
 * Needs a view model that exposes a collectable list state, a reservationUI holder and load and
 * cancel calls, plus the nav controller used for back and create navigation.
 */
@Composable
fun KidsReservationScreen(
    viewModel: KidsReservationViewModel,
    navHostController: NavHostController,
) {
    // collectAsState subscribes to the flow and recomposes on each emission, and this value alone
    // picks the branch of the when below.
    val kidsReservationListState =
        viewModel.kidsReservationListState.collectAsState().value
    // The Success branch renders rows from this holder, not from the Success payload, so what is
    // listed is whatever reservationUI holds at that recomposition.
    val reservationUI = viewModel.reservationUI.value

    // The Unit key runs the load once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadReservations()
    }

    Theme {
        Scaffold(
            topBar = {
                TopBar(
                    title = stringResource(id = R.string.kid_reservation_toolbar_title),
                    onBackPressed = { navHostController.popBackStack() }
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ) {

                    // Holds the reservations the dialog will cancel: a one-element list after a
                    // card tap, or the whole list after cancel-all. It is remembered in this
                    // content lambda so it survives recompositions while the screen stays
                    // composed.
                    val canceledReservations = remember { mutableStateOf<List<KidsReservation?>>(emptyList()) }
                    // Destructuring gives the current flag and its setter, and the dialog starts
                    // hidden.
                    val (showCancelReservationDialog, setShowCancelReservationDialog) =
                        remember { mutableStateOf(false) }

                    // The Error branch and any other state draw nothing here, but the dialog below
                    // is still composed in every state.
                    when (kidsReservationListState) {
                        is UiState.Loading -> {
                            LoadingScreen(
                                text = stringResource(R.string.kids_reservation_loading_label)
                            )
                        }

                        is UiState.Success<*> -> {
                            // weight(1f) lets the list take the height left over, which keeps the
                            // button column below pinned to the bottom of the screen.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .weight(1f)
                            ) {
                                // Success with no rows shows the same empty message as
                                // UiState.Empty, but here the create button below is still shown
                                // and the cancel-all button is hidden.
                                if (reservationUI.reservations.isEmpty()) {
                                    ErrorMessageScreen(
                                        icon = {},
                                        title = stringResource(
                                            id = R.string.kids_reservation_empty_state_title
                                        ),
                                        text =
                                        stringResource(id = R.string.kids_reservation_empty_state_subtitle)
                                    )
                                } else {
                                    LazyColumn(
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        contentPadding = PaddingValues(16.dp)
                                    ) {
                                        // The subtitle is the first lazy item, so it scrolls with
                                        // the cards instead of staying fixed.
                                        item {
                                            Text(
                                                text = stringResource(R.string.kids_reservation_toolbar_subtitle),
                                                fontSize = 12.sp,
                                            )
                                        }
                                        // No key is given, so rows are identified by position.
                                        // After a cancel, the remembered state of a row follows
                                        // its index, not the reservation.
                                        items(reservationUI.reservations) { reservation ->
                                            val child = reservation.child
                                            val classroom = reservation.classroom
                                            // A missing classroom or start date passes an empty
                                            // string to the formatter.
                                            val startDate = DateFormatter.formatDate(classroom?.startDate.orEmpty())
                                            val photoUrl = child?.photo
                                            // A nickname that is null or empty falls back to
                                            // fullname. For example, nickname "" with any fullname
                                            // shows the fullname. It is null only if the child or
                                            // its fullname is null.
                                            val nickname =
                                                child?.nickname.orEmpty().takeIf { it.isNotEmpty() } ?: child?.fullname
                                            // The tag text is the classroom title and the
                                            // formatted start date joined by " | ", inserted into
                                            // the string resource's placeholder.
                                            val classroomLabel = stringResource(
                                                id = R.string.kids_check_in_card_classroom_tag,
                                                "${classroom?.title} | $startDate"
                                            )
                                            ReservationCard(
                                                photoUrl = photoUrl,
                                                childName = nickname,
                                                bottomContent = {
                                                    Box(
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .noRippleClickable {
                                                                // This replaces the list rather than appending to
                                                                // it, so the dialog targets only this card even
                                                                // after an earlier cancel-all was dismissed.
                                                                canceledReservations.value = listOf(reservation)
                                                                setShowCancelReservationDialog(true)
                                                            }
                                                    ) {
                                                        Text(
                                                            text = stringResource(R.string.kids_label_cancel_reservation),
                                                            modifier = Modifier
                                                                .align(Alignment.Center)
                                                                .padding(vertical = 8.dp),
                                                            color = MaterialTheme.colors.primary,
                                                            style = MaterialTheme.typography.button,
                                                            fontWeight = FontWeight.Bold
                                                        )
                                                    }
                                                },
                                                labelTag = classroomLabel,
                                            )
                                        }
                                    }
                                }
                            }

                            // Sits outside the weighted column, so these buttons stay visible
                            // below the list and the empty message.
                            Column(
                                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                CustomLargeButton(
                                    text = stringResource(R.string.kids_create_reservation_label),
                                    onClick = {
                                        KidsNavigation.CreateReservation.navigateToKidsCreateReservation(
                                            navHostController
                                        )
                                    }
                                )
                                // Cancel-all appears only when there is at least one reservation,
                                // so the dialog is never opened from here with an empty list.
                                if (reservationUI.reservations.isNotEmpty()) {
                                    CustomLargeButton(
                                        text = stringResource(R.string.kids_cancel_all_reservations_label),
                                        onClick = {
                                            canceledReservations.value = reservationUI.reservations
                                            setShowCancelReservationDialog(true)
                                        },
                                        outlined = true
                                    )
                                }
                            }
                        }

                        is UiState.Empty -> {
                            // The Empty state uses its own layout, with the message and a single
                            // create button.
                            NoReservationFoundScreen(navHostController)
                        }

                        is UiState.Error -> {}

                        else -> {}
                    }

                    // The action reads canceledReservations at the moment Yes is pressed and maps
                    // each entry to its id. A null entry or a null id is passed on as null.
                    DeleteReservationWaningDialog(
                        showDialog = showCancelReservationDialog,
                        setShowDialog = setShowCancelReservationDialog,
                        action = {
                            viewModel.cancelReservations(
                                canceledReservations.value.map { it?.id }
                            )
                        },
                        canceledReservationKid = canceledReservations.value,
                    )
                }
            }
        )
    }
}

/**
 * Shows a confirmation dialog only while showDialog is true. Dismissing it or pressing No just
 * clears the flag through setShowDialog. Yes clears the flag and then runs action.
 */
@Composable
fun DeleteReservationWaningDialog(
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    action: () -> Unit,
    canceledReservationKid: List<KidsReservation?>,
) {
    // A single reservation names its child in the message
    val deleteLabel = if (canceledReservationKid.size == 1) {
        // With exactly one reservation, the message names that child's full name, or an empty
        // string when the child or name is missing.
        stringResource(
            id = R.string.kids_cancel_reservation_dialog_text,
            canceledReservationKid.firstOrNull()?.child?.fullname.orEmpty()
        )
    } else {
        // Any other size, including zero, uses the generic cancel-all message.
        stringResource(id = R.string.kids_cancel_all_reservation_dialog_text)
    }
    // The label is resolved on every recomposition, even while the dialog is hidden.
    if (showDialog) {
        // Tapping outside or pressing back calls setShowDialog(false) without running the action.
        Dialog(
            onDismissRequest = { setShowDialog(false) }
        ) {
            Surface(
                color = MaterialTheme.colors.surface,
                shape = MaterialTheme.shapes.medium
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_warning),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = colorResource(id = R.color.warning)
                    )
                    Text(
                        text = stringResource(id = R.string.label_attention) + "!",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = deleteLabel,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Light,
                        color = colorResource(id = R.color.on_surface_variant),
                        textAlign = TextAlign.Center
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The outlined No button only closes the dialog, and the selected list
                        // stays as it was until the next card tap or cancel-all.
                        CustomLargeButton(
                            text = stringResource(id = R.string.label_no),
                            onClick = { setShowDialog(false) },
                            color = MaterialTheme.colors.primary,
                            outlined = true
                        )

                        // The flag is cleared before the action runs, so the dialog closes
                        // whatever the cancel call does afterwards.
                        CustomLargeButton(
                            text = stringResource(id = R.string.label_yes),
                            onClick = {
                                setShowDialog(false)
                                action()
                            },
                            color = MaterialTheme.colors.primary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Used for UiState.Empty. The weighted message fills the space and SpaceBetween leaves the create
 * button at the bottom.
 */
@Composable
private fun NoReservationFoundScreen(navHostController: NavHostController) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        ErrorMessageScreen(
            Modifier.weight(1f),
            icon = {},
            title = stringResource(
                id = R.string.kids_reservation_empty_state_title
            ),
            text =
            stringResource(id = R.string.kids_reservation_empty_state_subtitle)
        )

        // Uses the same navigation call as the create button on the list screen.
        CustomLargeButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.kids_create_reservation_label),
            onClick = { KidsNavigation.CreateReservation.navigateToKidsCreateReservation(navHostController) }
        )
    }
}

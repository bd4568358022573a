/*
 * Runs the kids check-in screen, where children are listed on two swipeable pages and the check-in
 * is then created. The pages split children with a reservation from those without. The view model
 * supplies the list data through checkInUI and three state flows: one for each page plus uiState
 * for check-in creation. A pager holds the selected page, and both the tab buttons and swipes
 * drive it. Pressing continue hands control to the view model. A LaunchedEffect then turns the
 * resulting creation state into a loading dialog, an error dialog, or navigation to either the
 * printer or the QR code screen.
 */
package br.com.velrerix.presentation.kids.screens.check_in

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.navigation.Screens
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ErrorDialog
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.LoadingDialog
import br.com.velrerix.presentation.base.compose.widgets.screen.ErrorMessageScreen
import br.com.velrerix.presentation.base.compose.widgets.screen.LoadingScreen
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI
import kotlinx.coroutines.launch
import state.UiState

@Composable
fun KidsCheckInMainScreen(
    viewModel: KidsCheckInViewModel,
    navHostController: NavHostController,
) {
    // System back goes to the CHECK_IN_BACK route through Screens.navigate. The top bar's back
    // arrow instead just pops the back stack, so the two back paths can lead to different places.
    BackHandler {
        Screens.navigate(KidsNavigation.CHECK_IN_BACK, navHostController)
    }

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.check_in_label),
                onBackPressed = { navHostController.popBackStack() },
            )
        },
        content = { paddingValues ->
            val context = LocalContext.current
            val (creatingCheckIn, setCreatingCheckIn) = remember { mutableStateOf(false) }
            val (checkInError, setCheckInError) = remember { mutableStateOf(false) }
            val checkInUI = viewModel.checkInUI.value
            val uiState = viewModel.uiState.collectAsState().value

            Column(
                modifier =
                    Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .padding(vertical = 16.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The page count is fixed at 2, matching the two tab buttons and the two
                    // branches of the pager below. The state is remembered so the selected page
                    // survives recomposition.
                    val pagerState = rememberPagerState { 2 }

                    CheckInSectionButtons(pagerState = pagerState)

                    HorizontalPager(
                        modifier = Modifier.weight(1f),
                        state = pagerState,
                    ) { page ->
                        when (page) {
                            // Page 0 is the reservation list; any other index, which with a count
                            // of 2 can only be page 1, falls to the without-reservation list.
                            0 -> {
                                KidsCheckInWithReservation(viewModel)
                            }

                            else -> {
                                KidsCheckInWithoutReservation(viewModel)
                            }
                        }
                    }

                    // Continue stays disabled until checkInUI.reservations has at least one entry.
                    // The button reads the same checkInUI snapshot taken at the top of the content
                    // lambda, on whichever page is showing.
                    CustomLargeButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(R.string.label_continue),
                        onClick = {
                            viewModel.onContinue(navHostController)
                        },
                        enabled = checkInUI.reservations.isNotEmpty(),
                    )
                }

                // Visible only while creatingCheckIn is true, and that flag is set and cleared
                // solely by the effect below.
                LoadingDialog(
                    showDialog = creatingCheckIn,
                    text = stringResource(R.string.creating_check_in_label),
                )

                // Shown once an Error state arrives. Dismissing it clears the local flag, but
                // uiState itself stays Error until the view model emits something else.
                ErrorDialog(
                    title = stringResource(R.string.check_in_error_label),
                    showDialog = checkInError,
                    onDismissRequest = { setCheckInError(false) },
                    dismissButtonText = stringResource(R.string.label_back),
                )

                // Reacts to the check-in creation state: shows the dialogs and navigates once created
                LaunchedEffect(uiState) {
                    // The effect is keyed on uiState, so it runs once per distinct state value. A
                    // Success that stays unchanged across recompositions triggers onCheckInCreated
                    // only once. Idle, Empty and any other state leave both dialog flags as they
                    // were.
                    when (uiState) {
                        is UiState.Loading -> setCreatingCheckIn(true)

                        is UiState.Error -> {
                            // The loading dialog is cleared before the error flag is raised, so
                            // the two dialogs are not left stacked.
                            setCreatingCheckIn(false)
                            setCheckInError(true)
                        }

                        is UiState.Success -> {
                            setCreatingCheckIn(false)
                            // Both navigation routes are passed in as callbacks; which one runs,
                            // if any, is left to onCheckInCreated. The context is captured from
                            // the composition because this block runs inside a coroutine.
                            viewModel.onCheckInCreated(
                                context = context,
                                onPrint = { kids, qrCodes ->
                                    navigateToPrinter(navHostController, kids, qrCodes)
                                },
                                onShowQrCode = { qrCodeUI ->
                                    navigateToQrCode(navHostController, qrCodeUI)
                                },
                            )
                        }

                        else -> Unit
                    }
                }
            }
        },
    )
}

/**
 * Page 0 content, driven by reservationState for the loading state and by
 * checkInUI.kidsWithReservation for the rows.
 */
@Composable
private fun KidsCheckInWithReservation(viewModel: KidsCheckInViewModel) {
    val checkInUI = viewModel.checkInUI.value
    val uiState = viewModel.reservationState.collectAsState().value

    Column {
        // Idle and Empty render an empty column. Error shows the same no-kids message as a
        // successful but empty result, so the user cannot tell the two apart.
        when (uiState) {
            is UiState.Idle, UiState.Empty -> {
            }

            is UiState.Loading -> {
                LoadingScreen(text = stringResource(R.string.loading))
            }

            is UiState.Error -> {
                NoKidsForCheckInMessage()
            }

            is UiState.Success -> {
                // Even in Success, the list is drawn only when kidsWithReservation has entries;
                // for example, zero kids falls through to NoKidsForCheckInMessage.
                when {
                    checkInUI.kidsWithReservation.isNotEmpty() -> {
                        LazyColumn(
                            modifier =
                                Modifier
                                    .fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // The header is the first lazy item, so it scrolls away with the list
                            // instead of staying pinned.
                            item {
                                KidsWithReservationLabel()
                            }

                            // Every row receives the whole checkInUI and the view model rather
                            // than only its kid, so a row can read and change shared selection
                            // state.
                            items(items = checkInUI.kidsWithReservation, itemContent = { kid ->
                                KidItem(
                                    kid = kid,
                                    checkInUI = checkInUI,
                                    viewModel = viewModel,
                                )
                            })
                        }
                    }

                    else -> {
                        NoKidsForCheckInMessage()
                    }
                }
            }
        }
    }
}

/**
 * Page 1 mirrors page 0 but reads withoutReservationState and kidsWithoutReservation. An empty
 * success here shows NoReservationsMessage, while an error still shows the no-kids message.
 */
@Composable
private fun KidsCheckInWithoutReservation(viewModel: KidsCheckInViewModel) {
    val checkInUI = viewModel.checkInUI.value
    val uiState = viewModel.withoutReservationState.collectAsState().value

    Column {
        when (uiState) {
            is UiState.Idle, UiState.Empty -> {
            }

            is UiState.Loading -> {
                LoadingScreen(text = stringResource(R.string.loading))
            }

            is UiState.Error -> {
                NoKidsForCheckInMessage()
            }

            is UiState.Success -> {
                when {
                    checkInUI.kidsWithoutReservation.isNotEmpty() -> {
                        LazyColumn(
                            modifier =
                                Modifier
                                    .fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            item {
                                CheckInWithoutReservationTitle()
                            }

                            items(items = checkInUI.kidsWithoutReservation, itemContent = { kid ->
                                KidItem(
                                    kid = kid,
                                    checkInUI = checkInUI,
                                    viewModel = viewModel,
                                )
                            })
                        }
                    }

                    else -> {
                        NoReservationsMessage()
                    }
                }
            }
        }
    }
}

@Composable
private fun NoKidsForCheckInMessage() {
    // Shared by both pages for error and empty results, using warningIcon.
    ErrorMessageScreen(
        modifier = Modifier.fillMaxSize(),
        icon = warningIcon,
        title = stringResource(R.string.kids_no_check_in_found_title),
        text = stringResource(R.string.kids_no_check_in_found_text),
    )
}

@Composable
private fun NoReservationsMessage() {
    // Used only on page 1 for an empty success; it uses successIcon, unlike the warning used for
    // errors.
    ErrorMessageScreen(
        modifier = Modifier.fillMaxSize(),
        icon = successIcon,
        title = stringResource(R.string.kids_check_in_no_reservation_found_title),
        text = stringResource(R.string.kids_check_in_no_reservation_found_text),
    )
}

@Composable
private fun CheckInSectionButtons(pagerState: PagerState) {
    // animateScrollToPage is a suspend function, so clicks launch it in a scope tied to this
    // composable's lifetime.
    val scope = rememberCoroutineScope()

    // Highlights the button of the page currently shown
    val colors: @Composable (Boolean) -> ButtonColors = { selected ->
        ButtonDefaults.buttonColors(
            backgroundColor = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.surface,
            contentColor = if (selected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onSurface,
        )
    }

    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The highlight follows pagerState.currentPage rather than the last click, so swiping
            // also moves it. Zero elevation keeps both buttons flat inside the surrounding
            // Surface.
            Button(
                onClick = { scope.launch { pagerState.animateScrollToPage(0) } },
                modifier = Modifier.weight(1f),
                elevation =
                    ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                    ),
                shape = MaterialTheme.shapes.small,
                colors = colors(pagerState.currentPage == 0),
                content = {
                    Text(kidsWithReservationLabel())
                },
            )

            // Same styling as the first button, scrolling to page 1 and highlighted when that page
            // is current.
            Button(
                onClick = { scope.launch { pagerState.animateScrollToPage(1) } },
                modifier = Modifier.weight(1f),
                elevation =
                    ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                    ),
                shape = MaterialTheme.shapes.small,
                colors = colors(pagerState.currentPage == 1),
                content = {
                    Text(kidsWithoutReservationLabel())
                },
            )
        }
    }
}

/**
 * Packs the callback's map and QR code list into a PrinterUI and navigates with it as the
 * argument. It is only reached through the onPrint callback.
 */
private fun navigateToPrinter(
    navHostController: NavHostController,
    kids: MutableMap<String, String>,
    qrCodes: MutableList<KidQrCode>,
) {
    val printerUI =
        PrinterUI(
            kids = qrCodes,
            checkInParams = kids,
        )

    KidsNavigation.printer.navigateWith(navHostController, printerUI)
}

private fun navigateToQrCode(
    navHostController: NavHostController,
    qrCodeUI: QrCodeUI,
) {
    // Forwards the QR code data unchanged as the navigation argument of the qrCode destination.
    KidsNavigation.qrCode.navigateWith(navHostController, qrCodeUI)
}

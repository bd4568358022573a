/*
 * Shows the kids checkout screen, which lists reservations that can be checked out and turns the
 * selected ones into a QR code. The public composable reads checkoutsReservations to pick between
 * a loading screen, an empty state, or the list. It also watches qrCodeUI to drive a loading
 * dialog, an error dialog, or navigation to the QR code page. The private overload draws the
 * paged, checkable list from kidCheckoutUIFlow and kidCheckoutListFlow. Its button calls
 * generateQrCode, whose result comes back through qrCodeUI to the outer screen, which calls
 * resetQrCodeUI after each error or success it handles.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ErrorDialog
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.LoadingDialog
import br.com.velrerix.presentation.base.compose.widgets.lazy_list.PagedLazyColumn
import br.com.velrerix.presentation.base.compose.widgets.screen.ErrorMessageScreen
import br.com.velrerix.presentation.base.compose.widgets.screen.LoadingScreen
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.create_reservation.components.ReservationCard
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI
import br.com.velrerix.presentation.kids.screens.notification.isLoading
import state.UiState
import util.DateFormatter

@Composable
fun KidsCheckoutMainScreen(
    viewModel: KidsCheckoutViewModel,
    navHostController: NavHostController,
) {
    // Handle back
    BackHandler {
        // The system back press goes to the navigation graph destination, the same target as the
        // top bar's back arrow, so both exits behave the same.
        KidsNavigation.NavigationGraph.navigate(navHostController)
    }

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(StringRes.check_out_label),
                onBackPressed = {
                    KidsNavigation.NavigationGraph.navigate(navHostController)
                },
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // Collected here so the QR code page can get the current qrCodeSignature when the
                // QR result succeeds below.
                val kidCheckoutUI = viewModel.kidCheckoutUIFlow.collectAsState().value
                // Both flags are kept across recompositions with remember and are set from the
                // qrCodeUI branch further down. showError is cleared only when the error dialog is
                // dismissed.
                var showLoading by remember { mutableStateOf(false) }
                var showError by remember { mutableStateOf(false) }
                val errorTitle = stringResource(StringRes.kids_checkout_error_title)
                val errorText = stringResource(StringRes.kids_checkout_error_text)
                val tryAgainLabel = stringResource(StringRes.label_try_again)

                ErrorDialog(
                    title = errorTitle,
                    text = errorText,
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = null
                        )
                    },
                    showDialog = showError,
                    dismissButtonText = tryAgainLabel,
                    onDismissRequest = { showError = false }
                )

                LoadingDialog(
                    showDialog = showLoading,
                    text = stringResource(StringRes.kids_checkout_validating_text)
                )

                // A failed load and a successful but empty load both show the same empty-state
                // screen. Idle and Empty draw nothing under the dialogs.
                when (val validateCheckoutReservationsResource =
                    viewModel.checkoutsReservations.collectAsState().value) {
                    is UiState.Error -> {
                        CheckoutEmptyStateScreen()
                    }

                    is UiState.Idle, UiState.Empty -> Unit
                    is UiState.Success -> {
                        if (validateCheckoutReservationsResource.data.isNotEmpty()) {
                            // The call has only the view model argument, so it resolves to the
                            // private one-parameter overload below, not to this composable.
                            KidsCheckoutMainScreen(viewModel)
                        } else {
                            CheckoutEmptyStateScreen()
                        }
                    }

                    is UiState.Loading -> LoadingScreen(stringResource(StringRes.kids_checkout_loading_label))
                }

                // These branches run during composition and set the dialog flags from the QR code
                // state. On Error, loading is hidden and the error dialog is raised. The state is
                // then reset, so the dialog stays visible through showError alone until it is
                // dismissed.
                when (val generateQrCodeUIResource = viewModel.qrCodeUI.collectAsState().value) {
                    is UiState.Error -> {
                        showLoading = false
                        showError = true
                        viewModel.resetQrCodeUI()
                    }

                    is UiState.Idle, UiState.Empty -> Unit
                    is UiState.Loading -> {
                        showLoading = true
                    }

                    is UiState.Success -> {
                        // Success hides the validating dialog before navigating, so the dialog is
                        // not left showing behind the QR code page.
                        showLoading = false

                        KidsNavigation.QrCodePage.navigateWith(
                            navController = navHostController,
                            qrCodeUI = QrCodeUI(
                                code = generateQrCodeUIResource.data.qrCodeUIData() ?: "",
                                qrCodeSignature = kidCheckoutUI.qrCodeSignature,
                                headerTitle = stringResource(StringRes.kids_checkout_qrcode_title),
                                headerSubtitle = stringResource(StringRes.kids_checkout_qrcode_subtitle),
                                codeLabel = stringResource(StringRes.kids_qr_code_checkout_label),
                                successTitle = stringResource(StringRes.kids_checkout_success_title),
                                successMessage = stringResource(StringRes.kids_checkout_success_text),
                                title = stringResource(StringRes.check_out_label),
                                isCheckIn = false,
                            )
                        )

                        // Reset after navigating so that a later recomposition does not see
                        // Success again and navigate a second time.
                        viewModel.resetQrCodeUI()
                    }
                }
            }
        },
    )
}

@Composable
private fun KidsCheckoutMainScreen(viewModel: KidsCheckoutViewModel) {
    val kidCheckoutUI = viewModel.kidCheckoutUIFlow.collectAsState().value

    Column(modifier = Modifier.fillMaxSize()) {
        // This list state is used only for the paging spinner. The rows themselves come from
        // kidCheckoutUI.kidCheckouts.
        val kidCheckoutResource = viewModel.kidCheckoutListFlow.collectAsState().value
        // Read once per composition. The onEndReached lambda uses the value captured at that time
        // and asks for the next page only when it was true.
        val canLoadMore = viewModel.canLoadMore()
        PagedLazyColumn(
            modifier = Modifier.weight(1f),
            isLoading = kidCheckoutResource.isLoading(),
            onEndReached = {
                if (canLoadMore) {
                    viewModel.addCheckoutsReservationsPage()
                }
            }
        ) {
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
            items(kidCheckoutUI.kidCheckouts) { kidCheckout ->
                ReservationCard(
                    childName = kidCheckout.child?.fullname ?: "",
                    photoUrl = kidCheckout.child?.photo ?: "",
                    trailingContent = {
                        val kidChecked = kidCheckoutUI.checkStates[kidCheckout.id]
                        Checkbox(
                            checked = kidChecked ?: false,
                            onCheckedChange = { isChecked -> viewModel.handleCheckChanged(kidCheckout.id, isChecked) }
                        )
                    },
                    labelTag = stringResource(StringRes.kids_check_out_card_classroom_tag,
                        (kidCheckout.classroom?.title ?: "") + " | " + DateFormatter.formatDateTime(
                            kidCheckout.classroom?.startDate ?: ""
                        )
                    )
                )
            }
        }

        // The button is always shown below the list, and its layout weight lets the list take the
        // remaining height. Pressing it starts QR generation, which the outer screen follows
        // through the qrCodeUI states.
        CustomLargeButton(
            text = stringResource(StringRes.generate_qr_code_label),
            onClick = {
                viewModel.generateQrCode()
            },
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        )
    }
}

/**
 * Shared by the reservation Error branch and the empty Success branch, so both cases look the same
 * to the user.
 */
@Composable
private fun CheckoutEmptyStateScreen() {
    ErrorMessageScreen(
        title = stringResource(StringRes.kids_check_out_list_empty_title),
        text = stringResource(StringRes.kids_check_out_list_empty_message),
        icon = {
            Image(
                painter = painterResource(id = R.drawable.ic_filled_person),
                contentDescription = null,
                modifier = Modifier.size(200.dp)
            )
        }
    )
}

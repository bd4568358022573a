/*
 * Runs a check-in flow: it shows the reserved kids, scans a QR code with the camera, and sends the
 * scanned code with the check-in parameters to the view model. The main composable reads PrinterUI
 * from the current back stack entry's saved state. It shows LoadingScreen until that value
 * arrives, then switches locally between the card list and the reader. The reader first asks for
 * camera permission, then opens a scanner activity through ScanContract and hands the result back
 * through onQrCodeScanned. The view model's checkInState drives the loading, error and success
 * dialogs, or opens an on-screen QR code page when nothing was printed.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController

import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ErrorDialog
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.LoadingDialog
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.SuccessDialog
import br.com.velrerix.presentation.base.compose.widgets.screen.LoadingScreen
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.components.QRCodeReaderActivity
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterScreens
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import br.com.velrerix.presentation.kids.screens.create_reservation.components.ReservationCard
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI

import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

import toast.toastError
import util.DateFormatter
import state.UiState

@Composable
fun CheckInWithPrinterMainScreen(navHostController: NavHostController, viewModel: CheckInWithPrinterViewModel) {
    // Stays null until the effect below reads the saved state, and while it is null the content
    // shows LoadingScreen. It is held above the Scaffold so the Success branch and the scan
    // callback read the same value.
    val printerUI: MutableState<PrinterUI?> = remember { mutableStateOf(null) }

    // The printer cards are handed over through the back stack entry's saved state
    LaunchedEffect(Unit) {
        // If the back stack entry or the key is missing, this stores null and nothing else sets
        // printerUI, so the screen stays on LoadingScreen and only the top bar's back leaves it.
        navHostController.currentBackStackEntry
            ?.savedStateHandle
            ?.get<PrinterUI>(KidsNavigation.CheckInWithPrinterPrinterCards.route)
            .also { printerUI.value = it }
    }

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.check_in_label),
                onBackPressed = { navHostController.popBackStack() },
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
            ) {
                // Uses plain remember, not navigation, so it goes back to Main if the activity is
                // recreated.
                var screensState by remember { mutableStateOf(PrinterScreens.Main) }

                // The dialog flags below are set only by the checkInState effect and by the
                // dialogs' own dismiss callbacks.
                var showLoadingDialog by remember { mutableStateOf(false) }
                var showSuccessDialog by remember { mutableStateOf(false) }
                var showErrorDialog by remember { mutableStateOf(false) }

                // Collected here, so each new state recomposes this column and restarts the effect
                // keyed on it.
                val checkInResponse = viewModel.checkInState.collectAsState().value

                // Dismissing only hides the dialog and checkInState stays Error; the user tries
                // again by scanning again, which calls checkIn anew.
                ErrorDialog(
                    title = stringResource(R.string.kids_check_in_error_title),
                    text = stringResource(R.string.kids_check_in_error_text),
                    icon = { Icon(imageVector = Icons.Filled.Warning, contentDescription = null) },
                    dismissButtonText = stringResource(R.string.label_try_again),
                    showDialog = showErrorDialog,
                    onDismissRequest = {
                        showErrorDialog = false
                    },
                )

                // Dismissing only hides it, while the button inside navigates to Home.
                SuccessDialog(
                    title = stringResource(R.string.kids_check_in_success_title),
                    text = stringResource(R.string.kids_check_in_success_text),
                    onDismiss = { showSuccessDialog = false },
                    icon = { Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null) },
                    content = {
                        CustomLargeButton(
                            text = stringResource(R.string.label_back),
                            onClick = { KidsNavigation.Home.navigate(navHostController) },
                        )
                    },
                    visible = showSuccessDialog,
                )

                LoadingDialog(
                    showDialog = showLoadingDialog,
                    text = stringResource(R.string.kids_check_in_validating_text),
                )

                val context = LocalContext.current

                // Keyed on the state value, so it reruns only when checkInState holds a different
                // value, not on every recomposition.
                LaunchedEffect(checkInResponse) {
                    // Idle and Empty leave every dialog flag as it was.
                    when (val response = checkInResponse) {
                        is UiState.Idle, UiState.Empty -> Unit
                        is UiState.Loading -> showLoadingDialog = true
                        is UiState.Error -> {
                            showLoadingDialog = false
                            showErrorDialog = true
                        }

                        is UiState.Success -> {
                            showLoadingDialog = false
                            // Without a printed label the QR code is shown on screen instead
                            if (response.data.printed != true) {
                                // printed is compared with true, so null counts as not printed:
                                // printed = null opens this page. A null qrCode is passed on as an
                                // empty string, and kids come from printerUI or an empty list.
                                KidsNavigation.QrCodePageWithMultipleKids.navigateWith(
                                    navHostController,
                                    QrCodeUI(
                                        code = response.data.qrCode ?: "",
                                        kids = printerUI.value?.kids ?: emptyList(),
                                        headerTitle = context.getString(R.string.kids_check_in_qrcode_title),
                                        headerSubtitle = context.getString(R.string.kids_check_in_qrcode_subtitle),
                                        codeLabel = context.getString(R.string.kids_qr_code_check_in_label),
                                        successTitle = context.getString(R.string.kids_check_in_success_title),
                                        successMessage = context.getString(R.string.kids_check_in_success_text),
                                        title = context.getString(R.string.check_in_label),
                                        isCheckIn = true,
                                    ),
                                )

                                // Called after navigating. If checkInState were still this Success
                                // when the screen comes back into composition, the effect would
                                // run again and navigate a second time.
                                viewModel.resetCheckInState()
                            } else {
                                // No reset here, so the Success state stays until the dialog's
                                // button leaves the screen.
                                showSuccessDialog = true
                            }
                        }
                    }
                }

                if (printerUI.value != null) {
                    when (screensState) {
                        // The same PrinterMainScreen is reused after an error, so the user can
                        // scan again without reloading printerUI.
                        PrinterScreens.Main -> PrinterMainScreen(
                            goToReader = { screensState = PrinterScreens.QrCodeReader },
                            printerUI = printerUI.value,
                        )

                        // Scanning switches back to Main before calling checkIn, so the loading
                        // dialog shows over the card list. A missing printerUI sends an empty
                        // parameter map.
                        PrinterScreens.QrCodeReader -> QRCodeReader(
                            backToMainScreen = {
                                screensState = PrinterScreens.Main
                            },
                            onQrCodeScanned = { code ->
                                screensState = PrinterScreens.Main
                                viewModel.checkIn(code, printerUI.value?.checkInParams ?: emptyMap())
                            },
                        )
                    }
                } else {
                    LoadingScreen()
                }
            }
        },
    )
}

/**
 * Lists one ReservationCard per kid in printerUI under a title, with a fixed button below that
 * switches to the reader. A null printerUI shows only the title and the button.
 */
@Composable
private fun PrinterMainScreen(goToReader: () -> Unit, printerUI: PrinterUI?) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) lets the list take the leftover height, so the button stays at the bottom
        // however many cards there are.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                Text(text = stringResource(R.string.check_in_label))
            }

            val cards = printerUI?.kids ?: emptyList()

            items(cards) { reservation ->
                ReservationCard(
                    photoUrl = reservation.imageUrl,
                    childName = reservation.name,
                    labelTag = stringResource(
                        R.string.kids_check_out_card_classroom_tag,
                        "${reservation.classroom} | ${DateFormatter.format(reservation.date ?: "")}",
                    ),
                )
            }
        }

        CustomLargeButton(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(R.string.read_qrcode_label),
            onClick = goToReader,
        )
    }
}

/**
 * Gets camera permission, then opens the scanner activity once. A cancelled or empty scan returns
 * to Main with an error toast, and a read code goes to onQrCodeScanned. The column draws nothing
 * itself, since the scan runs in its own activity.
 */
@Composable
private fun QRCodeReader(backToMainScreen: () -> Unit, onQrCodeScanned: (String) -> Unit) {
    // Catches system back while the reader is shown, so back returns to the list instead of
    // popping the navigation entry.
    BackHandler {
        backToMainScreen()
    }

    val context = LocalContext.current

    // Checked once on first composition and updated only by the permission result below.
    var hasCameraPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED,
        )
    }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            hasCameraPermission = granted
        },
    )

    // Requests permission each time the reader opens, even if it is already granted. A denial
    // leaves hasCameraPermission false and an empty column, so only back leaves it.
    LaunchedEffect(Unit) {
        launcher.launch(Manifest.permission.CAMERA)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        if (hasCameraPermission) {
            val scanQrcodeError = stringResource(R.string.scan_qrcode_error_label)

            // Registered only while permission is held, because this branch is what enters the
            // composition once hasCameraPermission becomes true.
            val qrcodeLauncher = rememberLauncherForActivityResult(
                contract = ScanContract(),
                onResult = { result ->
                    if (result.contents == null) {
                        // contents is null when the scan ends with no code, such as on cancel.
                        backToMainScreen()
                        toastError(message = scanQrcodeError, context = context)
                    } else {
                        onQrCodeScanned(result.contents)
                    }
                },
            )

            val scanQrcodeLabel = stringResource(R.string.scan_qrcode_label)

            // Launched once each time this branch enters the composition, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                val options = ScanOptions()
                options.setDesiredBarcodeFormats(ScanOptions.QR_CODE) // only QR codes
                options.setPrompt(scanQrcodeLabel)
                // Camera id 0 is passed as it stands.
                options.setCameraId(0)
                options.setBeepEnabled(true)
                options.setBarcodeImageEnabled(false)
                // The scan runs in QRCodeReaderActivity instead of the library's default capture
                // screen.
                options.setCaptureActivity(QRCodeReaderActivity::class.java)
                options.setTorchEnabled(false)

                // Launched from the effect, so the scanner opens once when this branch enters the
                // composition.
                qrcodeLauncher.launch(options)
            }
        }
    }
}

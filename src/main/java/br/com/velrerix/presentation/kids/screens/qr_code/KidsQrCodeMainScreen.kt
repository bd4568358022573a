/*
 * Shows a kids check-in or check-out QR code screen built from a QrCodeUI. The entry composable
 * reads that object once from the current back stack entry's saved state and shows a loading
 * screen until it is present. It then renders a header, a card with the QR image and share text
 * made by the view model, and the list of kids. A bottom button opens a success dialog whose
 * visibility flag lives in the inner screen and is passed down with its setter. The dialog's
 * buttons navigate to different destinations depending on isCheckIn.
 */
package br.com.velrerix.presentation.kids.screens.qr_code

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.SuccessDialog
import br.com.velrerix.presentation.base.compose.widgets.custom_divider.CustomDivider
import br.com.velrerix.presentation.base.compose.widgets.icon_with_text.titleWithIcon
import br.com.velrerix.presentation.base.compose.widgets.screen.LoadingScreen
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidsCard
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI

@Composable
fun CheckInQrCodeMainScreen(
    viewModel: QrCodeViewModel,
    navHostController: NavHostController,
) {
    // Starts as null, and null drives both the loading screen and the empty top bar title until
    // the effect assigns a value.
    var qrCodeUI by remember { mutableStateOf<QrCodeUI?>(null) }

    // The QR code data is taken from the current back stack entry's saved state
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this read happens once per entry into composition, and later writes to
        // the same saved-state key are not picked up. If the key holds nothing, the value stays
        // null and the loading screen remains.
        qrCodeUI = navHostController.currentBackStackEntry?.savedStateHandle?.get(KidsNavigation.QrCodeArgs.argumentKey)
    }

    // The top bar is shown even while loading, with an empty string as the title fallback.
    Scaffold(topBar = {
        TopBar(
            title = qrCodeUI?.title ?: "",
            onBackPressed = { navHostController.popBackStack() },
        )
    }) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The elvis branch makes LoadingScreen the content whenever qrCodeUI is null.
            qrCodeUI?.let { ui ->
                CheckInQrCodeScreen(
                    viewModel = viewModel,
                    navHostController = navHostController,
                    qrCodeUI = ui,
                )
            } ?: LoadingScreen()
        }
    }
}

@Composable
private fun CheckInQrCodeScreen(
    viewModel: QrCodeViewModel,
    navHostController: NavHostController,
    qrCodeUI: QrCodeUI,
) {
    // Destructured into value and setter so the setter can be passed down: the bottom button sets
    // it to true and the dialog's dismiss sets it to false.
    val (showSuccessDialog, setShowSuccessDialog) = remember { mutableStateOf(false) }

    // Always composed, because visibility is decided by showDialog inside SuccessDialog rather
    // than by leaving it out of composition.
    QrCodeSuccessDialog(
        showDialog = showSuccessDialog,
        setShowDialog = setShowSuccessDialog,
        navHostController = navHostController,
        qrCodeUI = qrCodeUI,
    )

    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // weight(1F) gives this scrolling column all height left over after the button, so the
        // button stays fixed at the bottom and only the content above it scrolls.
        Column(
            modifier = Modifier
                .weight(1F)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            titleWithIcon(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                icon = R.drawable.ic_checkin,
                iconSize = 24.dp,
                title = qrCodeUI.headerTitle,
                subtitle = qrCodeUI.headerSubtitle,
            )

            Card(
                modifier = Modifier.padding(16.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = qrCodeUI.codeLabel,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6,
                    )

                    // The bitmap comes from the view model, built from qrCodeUI.code, and is
                    // requested again whenever this scope recomposes.
                    Image(
                        bitmap = viewModel.qrCodeImage(qrCodeUI.code),
                        contentDescription = null,
                    )

                    // LocalContext.current is read during composition, so shareText receives the
                    // Android context of the hosting screen.
                    Text(
                        text = viewModel.shareText(LocalContext.current),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6,
                    )

                    Column(
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // A divider goes only before items after the first, so n kids give n - 1
                        // dividers; for example, 3 kids give 2 dividers, and an empty list shows
                        // nothing.
                        qrCodeUI.kids.forEachIndexed { index, kid ->
                            if (index != 0) {
                                CustomDivider()
                            }
                            KidsCard(kid = kid)
                        }
                    }
                }
            }
        }

        // Only opens the success dialog and does not navigate by itself.
        CustomLargeButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(id = R.string.kids_qrcode_validated),
            onClick = {
                setShowSuccessDialog(true)
            },
        )
    }
}

@Composable
private fun QrCodeSuccessDialog(
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    navHostController: NavHostController,
    qrCodeUI: QrCodeUI,
) {
    // Dismissing only clears the flag. The action buttons never clear it and instead navigate
    // away.
    SuccessDialog(
        title = qrCodeUI.successTitle,
        text = qrCodeUI.successMessage,
        icon = {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The extra action leading on to check-out is offered only after a check-in.
                if (qrCodeUI.isCheckIn) {
                    CustomLargeButton(
                        text = stringResource(id = R.string.kids_check_in_successful_action_label),
                        onClick = {
                            KidsNavigation.CheckOutDestination.navigateFromCheckIn(navHostController)
                        },
                        shape = CircleShape,
                    )
                }

                // "Back" returns to the flow this code belongs to: the check-in destination when
                // isCheckIn is true, otherwise the check-out destination.
                CustomLargeButton(
                    text = stringResource(id = R.string.label_back),
                    onClick = {
                        if (qrCodeUI.isCheckIn) {
                            KidsNavigation.CheckInDestination.navigate(navController = navHostController)
                        } else {
                            KidsNavigation.CheckOutDestination.navigate(navController = navHostController)
                        }
                    },
                )
            }
        },
        onDismiss = { setShowDialog(false) },
        visible = showDialog,
    )
}

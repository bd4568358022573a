/*
 * Shows a small modal confirmation dialog with a centred bold message above two equal-width
 * buttons, composed only while the caller passes showDialog as true. Visibility is hoisted: the
 * dialog never changes its own state and closes only by calling setShowDialog(false). The cancel
 * and confirm buttons first run the caller's own callback and then close. A dismiss (back press or
 * tapping outside) closes the dialog without running either callback. The preview renders it open
 * inside the app theme.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.uids.theme.VelreRixTheme

@Composable
fun CustomSmallAlertDialog(
    text: String,
    cancelButtonText: String,
    confirmButtonText: String,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit
) {
    // When showDialog is false nothing is composed, so the Dialog window leaves composition and
    // disappears.
    if (showDialog) {
        // Keyed on setShowDialog, this keeps the same dismiss lambda across recompositions unless
        // the caller passes a new setter instance.
        val onDismissRequest = remember(setShowDialog) {
            {
                setShowDialog(false)
            }
        }
        Dialog(
            onDismissRequest = onDismissRequest
        ) {
            Surface(
                color = MaterialTheme.colors.background,
                shape = MaterialTheme.shapes.medium
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = text,
                        modifier = Modifier.padding(vertical = 8.dp),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // Padding on all sides of an empty Spacer makes it 48dp tall here, which
                    // separates the message from the buttons.
                    Spacer(modifier = Modifier.padding(24.dp))
                    Row {
                        // With weight(1f) on both buttons, the row's width minus the 16dp gap is
                        // split evenly; a 300dp row gives each button (300 - 16) / 2 = 142dp.
                        CustomLargeButton(
                            modifier = Modifier
                                .weight(1f),
                            text = cancelButtonText,
                            onClick = remember(
                                onNegativeClick,
                                setShowDialog
                            ) {
                                {
                                    // The caller's callback runs before the dialog hides, so if it
                                    // throws, setShowDialog(false) is never reached and the dialog
                                    // stays open.
                                    onNegativeClick()
                                    setShowDialog(false)
                                }
                            },
                            color = MaterialTheme.colors.secondary,
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        CustomLargeButton(
                            modifier = Modifier
                                .weight(1f),
                            text = confirmButtonText,
                            onClick = remember(
                                onPositiveClick,
                                setShowDialog
                            ) {
                                {
                                    // The confirm button follows the same callback-then-close
                                    // order as cancel; it differs only in its text and in being
                                    // outlined.
                                    onPositiveClick()
                                    setShowDialog(false)
                                }
                            },
                            color = MaterialTheme.colors.secondary,
                            outlined = true
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun CustomSmallAlertDialogPrev() {
    VelreRixTheme {
        // The setter and both callbacks are no-ops, so in the preview the buttons do nothing and
        // the dialog stays shown.
        CustomSmallAlertDialog(
            showDialog = true,
            setShowDialog = { },
            text = "Test",
            cancelButtonText = "Cancel",
            confirmButtonText = "Confirm",
            onPositiveClick = { },
            onNegativeClick = { }
        )
    }
}

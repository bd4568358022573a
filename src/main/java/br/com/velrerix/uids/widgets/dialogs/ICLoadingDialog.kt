/*
 * Shows a modal loading dialog with a centered spinner and a message while a flag is true, plus a
 * preview that renders it inside ICTheme. The caller owns the showDialog state and hides the
 * dialog by passing false, because back presses and outside taps are turned off.
 */
package br.com.velrerix.uids.widgets.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme

@Composable
fun ICLoadingDialog(
    showDialog: Boolean,
    text: String,
    onDismissRequest: () -> Unit = {},
) {
    // When showDialog is false nothing is composed, so recomposing with false removes the dialog.
    if (showDialog) {
        // With both dismiss options disabled, back presses and outside taps do not close the
        // dialog, and onDismissRequest defaults to doing nothing.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
            content = {
                Surface(
                    modifier = Modifier
                        .size(150.dp),
                    shape = MaterialTheme.shapes.large,
                    color = VelreRixTheme.colors.surface,
                    content = {
                        // Spinner centered, message pinned to the bottom
                        Box(modifier = Modifier.padding(VelreRixTheme.spacing.medium)) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                                color = VelreRixTheme.colors.primary
                            )
                            // The text sits in the same padded Box as the spinner, so both share
                            // the fixed 150 dp area.
                            Text(
                                text = text,
                                modifier = Modifier.align(Alignment.BottomCenter),
                                color = VelreRixTheme.colors.onSurface,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                )
            }
        )
    }
}

@Composable
fun ICLoadingDialogPrev() {
    ICTheme {
        // Passing true makes the preview show the dialog open.
        ICLoadingDialog(true, "Some Text")
    }
}

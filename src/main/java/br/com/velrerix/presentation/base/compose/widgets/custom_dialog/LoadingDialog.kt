/*
 * Shows a fixed-width modal spinner with a caption while work runs. Visibility depends only on
 * showDialog. Back press and outside clicks are disabled, there is no button, and the default
 * onDismissRequest does nothing, so the user cannot close it. The caller must set showDialog to
 * false when the work finishes.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun LoadingDialog(
    showDialog: Boolean,
    text: String,
    onDismissRequest: () -> Unit = {},
) {
    if (showDialog) {
        // Neither back press nor an outside click closes the dialog
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {

            // The fixed 150.dp width wraps longer captions onto several centred lines instead of
            // widening the box.
            Surface(
                modifier = Modifier.width(150.dp),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colors.surface
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // No progress value is passed, so the indicator spins indefinitely.
                    CircularProgressIndicator(color = MaterialTheme.colors.primary)
                    // The top padding separates the caption from the spinner, because
                    // Arrangement.Center adds no spacing between children.
                    Text(
                        text = text,
                        modifier = Modifier.padding(top = 16.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/*
 * Shows a modal error message with an optional icon and body text, which can be closed only
 * through its single button. When showDialog is false nothing is composed. Otherwise a Dialog
 * holds a themed Surface whose centred Column stacks the icon, the title, the optional text and
 * the button. The function keeps no state of its own, so the dialog stays on screen until the
 * caller's state turns showDialog false, normally from inside onDismissRequest.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton

/**
 * Defaulting showDialog to true lets callers that add or remove the whole call themselves leave it
 * out.
 */
@Composable
fun ErrorDialog(
    title: String,
    text: String? = null,
    icon: (@Composable () -> Unit)? = null,
    showDialog: Boolean = true,
    onDismissRequest: () -> Unit,
    dismissButtonText: String,
) {
    if (showDialog) {
        // Neither back press nor an outside click closes the dialog; only the button does
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {

            Surface(
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colors.surface
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {

                    // A null icon emits nothing, so spacedBy adds no 16.dp gap above the title
                    // either.
                    icon?.invoke()

                    Text(
                        text = title,
                        color = MaterialTheme.colors.primary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )

                    // Skipped only for null; an empty string still composes a Text and gets its
                    // own 16.dp gap.
                    if (text != null) {
                        Text(
                            text = text,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1
                        )
                    }

                    // Because back press and outside clicks are disabled above, this button is the
                    // only trigger for onDismissRequest.
                    CustomLargeButton(
                        text = dismissButtonText,
                        onClick = { onDismissRequest() },
                        backgroundColor = MaterialTheme.colors.secondary,
                    )
                }
            }
        }
    }
}

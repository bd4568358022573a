/*
 * Shows a centred dialog, only while visible is true, with the caller's icon, a title, the message
 * and the caller's content in a padded column on a themed surface.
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

/** A success message with the caller's icon and buttons (content); back or an outside tap calls onDismiss. */
@Composable
fun SuccessDialog(
    title: String,
    text: String,
    onDismiss: () -> Unit,
    icon: @Composable () -> Unit,
    content: @Composable () -> Unit,
    visible: Boolean,
) {
    // Dialog only calls onDismiss; it stays on screen until the caller passes visible as false.
    if (visible) {
        Dialog(onDismissRequest = onDismiss) {
            Surface(shape = MaterialTheme.shapes.medium, color = MaterialTheme.colors.surface) {
                // spacedBy puts 16 dp between each of the four children.
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    icon()
                    Text(text = title, style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
                    Text(text = text, textAlign = TextAlign.Center)
                    content()
                }
            }
        }
    }
}

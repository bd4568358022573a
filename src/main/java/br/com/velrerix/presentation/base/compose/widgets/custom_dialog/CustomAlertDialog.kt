/*
 * Shows a modal alert only while showDialog is true, keeping no visibility state of its own, so
 * the caller must set showDialog to false to hide it. Inside a themed surface, a centered column
 * stacks the icon slot, the bold title, optional body text and up to two optional button slots, in
 * that order. A preview renders a sample with both buttons.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.R
import br.com.velrerix.uids.theme.VelreRixTheme

/**
 * Every slot is a composable lambda, so callers choose the icon and button widgets. With the
 * default onDismissRequest, a back press or outside tap does nothing unless the caller passes a
 * callback that clears showDialog.
 */
@Composable
fun CustomAlertDialog(
    icon: @Composable () -> Unit,
    title: String,
    text: String? = null,
    firstButton: (@Composable () -> Unit)? = null,
    secondButton: (@Composable () -> Unit)? = null,
    onDismissRequest: () -> Unit = {},
    showDialog: Boolean
) {
    if (showDialog) {
        Dialog(onDismissRequest = onDismissRequest) {
            Surface(
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colors.surface
            ) {
                // spacedBy puts 16dp only between children that are actually emitted, so a missing
                // text or button leaves no empty gap.
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    icon()
                    Text(
                        text = title,
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // With null text, no body Text is composed at all.
                    text?.let {
                        Text(
                            text = text,
                            color = colorResource(id = ColorRes.on_surface_variant),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                    }
                    // The buttons stack vertically and are centered, with the first button above
                    // the second, rather than sitting side by side in a row.
                    firstButton?.invoke()
                    secondButton?.invoke()
                }
            }
        }
    }
}

@Composable
@Preview
fun CustomAlertDialogPrev() {
    VelreRixTheme {
        // showDialog is fixed to true so the preview always renders the dialog, and its button
        // clicks do nothing.
        CustomAlertDialog(
            icon = {
                Image(
                    painter = painterResource(id = R.drawable.ic_farm),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(8.dp)
                        .size(138.dp)
                )
            },
            title = "Title",
            text = "Something text",
            firstButton = {
                Button(onClick = {}) {
                    Text(text = "Confirm")
                }
            },
            secondButton = {
                OutlinedButton(onClick = {}) {
                    Text(text = "Cancel")
                }
            },
            showDialog = true
        )
    }
}

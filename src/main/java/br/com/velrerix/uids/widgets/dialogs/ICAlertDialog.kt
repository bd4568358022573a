/*
 * Renders a modal confirmation dialog with a bold title, optional body text and two full-width
 * buttons stacked below them, plus a sample call that shows it with fixed texts. The dialog keeps
 * no state of its own. The caller decides visibility through showDialog, and every user action
 * only invokes the supplied callbacks, so the caller must set showDialog to false to close it.
 */
package br.com.velrerix.uids.widgets.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme
import br.com.velrerix.uids.typography.toBold
import br.com.velrerix.uids.widgets.button.ICButton
import br.com.velrerix.uids.widgets.button.ICElevatedButton

/**
 * Arguments are positional: title, text, positive label and action, negative label and action,
 * dismiss callback, then showDialog set to true so the dialog is visible.
 */
@Composable
fun CustomAlertDialogPrev() {
    VelreRixTheme {
        ICAlertDialog(
            "Check-in realizado :)",
            "Check-in da criança realizado com sucesso.",
            "Próximo",
            {},
            "Voltar",
            {},
            {},
            true,
        )
    }
}

@Composable
fun ICAlertDialog(
    title: String,
    text: String? = null,
    positiveButtonText: String,
    positiveButtonAction: () -> Unit,
    negativeButtonText: String,
    negativeButtonAction: () -> Unit,
    onDismissRequest: () -> Unit = {},
    showDialog: Boolean,
) {
    // When false, nothing is composed, so the dialog leaves the screen on the next recomposition.
    if (showDialog) {
        // A back press or an outside tap calls onDismissRequest, which defaults to doing nothing,
        // so the dialog stays open unless the caller hides it.
        Dialog(onDismissRequest = onDismissRequest) {
            Surface(
                shape = MaterialTheme.shapes.extraLarge,
                color = ICTheme.colors.background,
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(
                        text = title,
                        style = ICTheme.typography.title.xLarge.toBold(),
                        color = ICTheme.colors.onBackground,
                    )
                    // A null text skips the body entirely, leaving the 16dp spacing only between
                    // the title and the buttons.
                    text?.let {
                        Text(
                            text = it,
                            style = ICTheme.typography.body.xLarge,
                            color = ICTheme.colors.onBackground,
                        )
                    }
                    // Neither button closes the dialog; each runs only its action.
                    ICButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = positiveButtonText,
                        onClick = positiveButtonAction,
                    )
                    ICElevatedButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = negativeButtonText,
                        onClick = negativeButtonAction,
                    )
                }
            }
        }
    }
}

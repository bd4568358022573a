/*
 * Renders a Material 3 snackbar host whose snackbar slot is a custom view built from a title, a
 * description and a SnackBarMessageType. ICSnackBar hands these to SnackBarView, which pads them
 * by the theme's medium spacing and centers a ToastTypeView. A dismiss callback that closes
 * whatever snackbar the host state currently holds is passed down with them. Four previews wrap it
 * in ICAppTheme, one per message type.
 */
package br.com.velrerix.uids.widgets.snack_bar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import br.com.velrerix.uids.theme.ICAppTheme
import br.com.velrerix.uids.theme.ICTheme

/**
 * The host shows content only after showSnackbar is called on snackBarHostState, and the default
 * state is created here and not exposed, so callers that need to trigger it pass their own. The
 * SnackbarData the host supplies is never read, so only title, description and messageType decide
 * the content.
 */
@Composable
public fun ICSnackBar(
    title: String,
    description: String,
    messageType: SnackBarMessageType,
    snackBarHostState: SnackbarHostState = remember { SnackbarHostState() }
) {
    // currentSnackbarData is read when dismiss is invoked, and with no snackbar showing the ?.
    // call does nothing.
    SnackbarHost(hostState = snackBarHostState, snackbar = {
        SnackBarView(
            title = title,
            description = description,
            messageType = messageType,
            dismissAction = {
                snackBarHostState.currentSnackbarData?.dismiss()
            })
    })
}

@Composable
@Preview
private fun ICSnackBarPreviewSuccess() {
    ICAppTheme {
        ICSnackBar(
            title = "Success",
            description = "This is a success message",
            messageType = SnackBarMessageType.Success,
        )
    }
}

@Composable
@Preview
private fun ICSnackBarPreviewWarning() {
    ICAppTheme {
        ICSnackBar(
            title = "Warning",
            description = "This is a warning message",
            messageType = SnackBarMessageType.Warning,
        )
    }
}

@Composable
@Preview
private fun ICSnackBarPreviewInfo() {
    ICAppTheme {
        ICSnackBar(
            title = "Info",
            description = "This is a info message",
            messageType = SnackBarMessageType.Info,
        )
    }
}

@Composable
@Preview
private fun ICSnackBarPreviewError() {
    ICAppTheme {
        ICSnackBar(
            title = "Error",
            description = "This is a error message",
            messageType = SnackBarMessageType.Error,
        )
    }
}

/**
 * The modifier is applied to the outer Box, before the theme padding is added.
 */
@Composable
private fun SnackBarView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    messageType: SnackBarMessageType,
    dismissAction: () -> Unit
) {
    Box(
        modifier = modifier.padding(ICTheme.spacing.medium),
        contentAlignment = Alignment.Center
    ) {
        ToastTypeView(
            title = title,
            description = description,
            dismissAction = dismissAction,
            messageType = messageType
        )
    }
}

/*
 * Shows a timed, toast-style message card in a borderless dialog window placed by a caller-chosen
 * gravity. ICToast holds a saved visibility flag that either a launched timer or the card's close
 * icon clears. While the flag is true, the dialog hosts ToastTypeView, which picks an icon and
 * background colour from the message type and passes them to CustomToastView for layout. The
 * dismiss lambda travels down through both functions back to that flag. The preview functions
 * render each message type inside DesignSystemTheme.
 */
package br.com.velrerix.uids.widgets.snack_bar

import android.view.Gravity
import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import br.com.velrerix.uids.theme.DesignSystemTheme
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.typography.toBold
import br.com.velrerix.R.drawable as Drawables
import kotlinx.coroutines.delay

@Composable
fun ICToast(
    title: String,
    description: String,
    messageType: SnackBarMessageType,
    duration: ToastDuration = ToastDuration.Long,
    gravity: Int = Gravity.BOTTOM
) {
    // rememberSaveable keeps the flag across activity recreation, so a toast already hidden by the
    // timer or the close icon stays hidden after, for example, a rotation.
    var showDialog by rememberSaveable { mutableStateOf(true) }

    // Hides the toast once its duration has elapsed
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts once each time this enters composition, and delay counts
        // milliseconds, so a duration whose millis is 3000 hides the toast three seconds later. If
        // the close icon was tapped first, this later write of false changes nothing.
        delay(duration.millis)
        showDialog = false
    }

    if (showDialog) {
        // Back press and outside taps are disabled and onDismissRequest does nothing, so only the
        // timer or the close icon can hide the toast. usePlatformDefaultWidth = false lets the
        // padded card set the window size instead of the platform dialog width.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // The cast relies on this block running as Dialog content, where the view's parent
            // provides the dialog window. Anywhere else the as cast throws ClassCastException.
            val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
            val window = dialogWindowProvider.window
            // Gravity positions the whole dialog window: the default Gravity.BOTTOM puts the toast
            // at the screen bottom, and Gravity.TOP puts it at the top.
            window.setGravity(gravity)
            // Keeps the content behind the toast undimmed
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            Box(modifier = Modifier.padding(ICTheme.spacing.toastPadding)) {
                // The dismiss lambda writes the saved flag, so a tap on the close icon removes the
                // Dialog on the next recomposition.
                ToastTypeView(title, description, { showDialog = false }, messageType)
            }
        }
    }
}

/**
 * Maps a message type to its icon and theme colour, then draws the card. Warning reuses the info
 * icon with the warning colour, and any type outside the four listed branches draws nothing.
 */
@Composable
fun ToastTypeView(
    title: String,
    description: String,
    dismissAction: () -> Unit,
    messageType: SnackBarMessageType
) {
    when (messageType) {
        SnackBarMessageType.Error -> CustomToastView(
            icon = painterResource(id = Drawables.ic_ds_circle_close),
            title = title,
            description = description,
            backgroundColor = ICTheme.colors.error,
            dismissAction = dismissAction
        )
        SnackBarMessageType.Info -> CustomToastView(
            icon = painterResource(id = Drawables.ic_ds_circle_info),
            title = title,
            description = description,
            backgroundColor = ICTheme.colors.info,
            dismissAction = dismissAction
        )
        SnackBarMessageType.Success -> CustomToastView(
            icon = painterResource(id = Drawables.ic_ds_circle_success),
            title = title,
            description = description,
            backgroundColor = ICTheme.colors.success,
            dismissAction = dismissAction
        )
        SnackBarMessageType.Warning -> CustomToastView(
            icon = painterResource(id = Drawables.ic_ds_circle_info),
            title = title,
            description = description,
            backgroundColor = ICTheme.colors.warning,
            dismissAction = dismissAction
        )
        else -> {}
    }
}

@Composable
private fun CustomToastView(
    icon: Painter,
    title: String,
    description: String,
    backgroundColor: Color,
    dismissAction: () -> Unit
) {
    // The background colour comes from the caller, while shape and content colour come from
    // ICTheme, so every message type shares one shape and one text and icon colour.
    Card(
        shape = ICTheme.shapes.card,
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor,
            contentColor = ICTheme.colors.content
        ),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Weights split the row 1 : 0.1, so in a 330dp row the title part gets 300dp and the
            // close icon slot 30dp. A long title is ellipsized rather than pushing the icon off
            // the card.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
                    // The title is held to one line and cut with an ellipsis.
                    Text(
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ICTheme.typography.title.medium.toBold()
                    )
                }
                // The close icon has no content description, and clickable uses indication = null,
                // so taps show no ripple. The remembered interaction source persists across
                // recompositions.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(0.1f)
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { dismissAction() }
                        )
                )
            }
            // The description gets up to two lines before ellipsis and sits under the header,
            // separated by the column's 8dp spacing.
            Text(
                text = description,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = ICTheme.typography.body.medium
            )
        }
    }
}

/**
 * Each preview wraps ICToast in DesignSystemTheme so ICTheme values resolve, and each uses the
 * long duration with the default bottom gravity.
 */
@Preview
@Composable
private fun ICSnackBarPreviewSuccess() {
    DesignSystemTheme {
        ICToast(
            title = "Sucesso!",
            description = "Mengão é o campeão!",
            messageType = SnackBarMessageType.Success,
            duration = ToastDuration.Long
        )
    }
}

/**
 * Renders the warning variant, which shows the info icon on the warning colour.
 */
@Preview
@Composable
private fun ICSnackBarPreviewWarning() {
    DesignSystemTheme {
        ICToast(
            title = "Ops...",
            description = "Estou avisado....",
            messageType = SnackBarMessageType.Warning,
            duration = ToastDuration.Long
        )
    }
}

/**
 * Renders the info variant with the info icon and info colour.
 */
@Preview
@Composable
private fun ICSnackBarPreviewInfo() {
    DesignSystemTheme {
        ICToast(
            title = "Informando...",
            description = "Todo mundo deveria saber que fluminense é melhor",
            messageType = SnackBarMessageType.Info,
            duration = ToastDuration.Long
        )
    }
}

/**
 * Renders the error variant with the circle-close icon on the error colour.
 */
@Preview
@Composable
private fun ICSnackBarPreviewError() {
    DesignSystemTheme {
        ICToast(
            title = "Erro...",
            description = "Flamengo errado!",
            messageType = SnackBarMessageType.Error,
            duration = ToastDuration.Long
        )
    }
}

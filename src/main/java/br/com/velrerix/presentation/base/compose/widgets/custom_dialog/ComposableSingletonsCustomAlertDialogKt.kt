package br.com.velrerix.presentation.base.compose.widgets.custom_dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomSmallButton
import br.com.velrerix.uids.theme.AppTheme

// Composable lambdas used by the alert dialog preview: icon, confirm button, cancel button and the dialog itself.
internal object ComposableSingletonsCustomAlertDialogKt {
    /**
     * Held once in this object, so every recomposition reuses the same lambda instance rather than
     * allocating a new one. The key passed with it must stay the same as the one given to
     * traceEventStart below.
     */
    val iconLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(
            1923593176,
            false,
        ) { composer: Composer, changed: Int ->
            // Skip when nothing changed and the composer allows skipping.
            if ((changed and 0xb) == 0x2 && composer.skipping) {
                // Leaves the group's previous output in place. Nothing else in this branch runs,
                // so no trace event is opened that would need closing.
                composer.skipToGroupEnd()
            } else {
                // Start and end are each checked against the tracing state separately. Keep them
                // paired so a trace section never opens without closing.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1923593176,
                        changed,
                        -1,
                        "br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ComposableSingletons\$CustomAlertDialogKt.lambda-1.<anonymous> (CustomAlertDialog.kt:71)",
                    )
                }
                // The icon has a fixed 48 dp size and a null content description, so screen
                // readers get no label for it.
                val modifier = Modifier.size(48.dp)
                Icon(
                    painterResource(
                        R.drawable.ic_alert,
                        composer,
                        0,
                    ),
                    null,
                    modifier,
                    AppTheme.colors(composer, AppTheme.stable).iconTint(),
                    composer,
                    440,
                    0,
                )
                // Must follow the Icon call so the trace section covers the whole body of this
                // lambda.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Supplied to the dialog as its confirm slot. The click handler is empty, so pressing it in
     * the preview does nothing.
     */
    val confirmButtonLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(
            1483813467,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1483813467,
                        changed,
                        -1,
                        "br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ComposableSingletons\$CustomAlertDialogKt.lambda-2.<anonymous> (CustomAlertDialog.kt:80)",
                    )
                }
                // Only the label, click handler and colour are set. The zero floats, nulls and
                // false flags are left as they are given here, and the trailing integers must stay
                // in step with this exact argument list.
                CustomSmallButton(
                    null,
                    "Sim",
                    {},
                    AppTheme.colors(composer, AppTheme.stable).buttonColor(),
                    0.0f,
                    0.0f,
                    0.0f,
                    null,
                    false,
                    false,
                    composer,
                    432,
                    1009,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Supplied as the cancel slot. It mirrors the confirm button except for its label.
     */
    val cancelButtonLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -1526091300,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1526091300,
                        changed,
                        -1,
                        "br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ComposableSingletons\$CustomAlertDialogKt.lambda-3.<anonymous> (CustomAlertDialog.kt:87)",
                    )
                }
                // Uses the same argument layout as the confirm button, so the trailing integers
                // match. Changing which arguments are passed means those integers no longer fit
                // the call.
                CustomSmallButton(
                    null,
                    "Não",
                    {},
                    AppTheme.colors(composer, AppTheme.stable).buttonColor(),
                    0.0f,
                    0.0f,
                    0.0f,
                    null,
                    false,
                    false,
                    composer,
                    432,
                    1009,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Puts the three lambdas above together into one dialog. Because it reads them from this
     * object, they are initialised before it.
     */
    val testDialogLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(
            833311808,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        833311808,
                        changed,
                        -1,
                        "br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ComposableSingletons\$CustomAlertDialogKt.lambda-4.<anonymous> (CustomAlertDialog.kt:69)",
                    )
                }
                // The third argument is null, and the dismiss handler is empty, so dismissing does
                // nothing in the preview. The flag passed as true is forwarded without change.
                customAlertDialog(
                    iconLambda,
                    "Testando dialog",
                    null,
                    confirmButtonLambda,
                    cancelButtonLambda,
                    {},
                    true,
                    composer,
                    1797174,
                    4,
                )
                // Closes the trace section opened before the dialog call.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}

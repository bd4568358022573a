package br.com.velrerix.presentation.base.compose.widgets.custom_dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Composable lambda used by the small alert dialog preview.
internal object ComposableSingletonsCustomSmallAlertDialogKt {
    /**
     * Kept in this object so the same instance is reused across recompositions, and its key
     * matches the one traced below.
     */
    val dialogLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -625607334,
            false,
        ) { composer: Composer, changed: Int ->
            // Skip when nothing changed and the composer allows skipping.
            if ((changed and 0xb) == 0x2 && composer.skipping) {
                // Keeps the earlier output and skips tracing, so start and end stay balanced.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -625607334,
                        changed,
                        -1,
                        "br.com.velrerix.presentation.base.compose.widgets.custom_dialog.ComposableSingletons\$CustomSmallAlertDialogKt.lambda-1.<anonymous> (CustomSmallAlertDialog.kt:79)",
                    )
                }
                // The labels are passed as "Não" and then "Sim". All three handlers are empty, so
                // no button or dismissal has any effect in the preview.
                CustomSmallAlertDialog(
                    "Testando dialog",
                    "Não",
                    "Sim",
                    {},
                    {},
                    true,
                    { },
                    composer,
                    1797558,
                )
                // Paired with the conditional start above. It only runs on the branch that
                // composed the dialog.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}

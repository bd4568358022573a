package br.com.velrerix.uids.widgets.snack_bar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Holds one composable lambda instance per preview body so each is built once and reused, not
 * re-created on every recomposition.
 */
object ComposableSingletons {

    object ICSnackBarKt {

        @JvmField
        val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(-1110336814, false) { it: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The key passed here must match the one given to composableLambdaInstance so
                    // trace events pair with the group; the text only labels the trace and points
                    // back to the source line.
                    traceEventStart(-1110336814, changed, -1, "br.com.velrerix.uids.widgets.snack_bar.ComposableSingletons\$ICSnackBarKt.lambda-1.<anonymous> (ICSnackBar.kt:53)")
                }
                // The trailing 28080 and 1 are the changed and default bitmasks for this call; 1
                // marks the first argument as defaulted, which is why null is passed for it.
                showSnackBarView(null, "title", "description", SnackBarMessageType.Success, {}, it, 28080, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            // Returns Unit explicitly because the lambda is typed Function2<Composer, Int, Any?>.
            Unit
        }

        @JvmField
        val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(-551989781, false) { it: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-551989781, changed, -1, "br.com.velrerix.uids.widgets.snack_bar.ComposableSingletons\$ICSnackBarKt.lambda-2.<anonymous> (ICSnackBar.kt:66)")
                }
                showSnackBarView(null, "title", "description", SnackBarMessageType.Warning, {}, it, 28080, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }

        @JvmField
        val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(887097271, false) { it: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(887097271, changed, -1, "br.com.velrerix.uids.widgets.snack_bar.ComposableSingletons\$ICSnackBarKt.lambda-3.<anonymous> (ICSnackBar.kt:79)")
                }
                // The long title exercises how the snack bar lays out text that overflows one
                // line; only the message type and title differ between these four instances.
                showSnackBarView(null, "title muito grandeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee", "description", SnackBarMessageType.Info, {}, it, 28080, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }

        @JvmField
        val lambda4: Function2<Composer, Int, Any?> = composableLambdaInstance(-350272745, false) { it: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-350272745, changed, -1, "br.com.velrerix.uids.widgets.snack_bar.ComposableSingletons\$ICSnackBarKt.lambda-4.<anonymous> (ICSnackBar.kt:92)")
                }
                showSnackBarView(null, "title", "description", SnackBarMessageType.Error, {}, it, 28080, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
    }

    /**
     * Mirrors ICSnackBarKt, one instance per message type, but for showToast.
     */
    object ICToastKt {

        @JvmField
        val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(1535049424, false) { it: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1535049424, changed, -1, "br.com.velrerix.uids.widgets.snack_bar.ComposableSingletons\$ICToastKt.lambda-1.<anonymous> (ICToast.kt:188)")
                }
                showToast("title", "description", SnackBarMessageType.Success, null, 0, it, 438, 24)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }

        @JvmField
        val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(-2053322153, false) { it: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-2053322153, changed, -1, "br.com.velrerix.uids.widgets.snack_bar.ComposableSingletons\$ICToastKt.lambda-2.<anonymous> (ICToast.kt:200)")
                }
                showToast("title", "description", SnackBarMessageType.Warning, null, 0, it, 438, 24)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }

        @JvmField
        val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(464077835, false) { it: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(464077835, changed, -1, "br.com.velrerix.uids.widgets.snack_bar.ComposableSingletons\$ICToastKt.lambda-3.<anonymous> (ICToast.kt:212)")
                }
                // Same oversized title as the snack bar Info case, so both widgets can be compared
                // with identical input.
                showToast("title muito grandeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee", "description", SnackBarMessageType.Info, null, 0, it, 438, 24)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }

        @JvmField
        val lambda4: Function2<Composer, Int, Any?> = composableLambdaInstance(-1925004117, false) { it: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1925004117, changed, -1, "br.com.velrerix.uids.widgets.snack_bar.ComposableSingletons\$ICToastKt.lambda-4.<anonymous> (ICToast.kt:224)")
                }
                showToast("title", "description", SnackBarMessageType.Error, null, 0, it, 438, 24)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
    }
}

package br.com.velrerix.uids.widgets.top_bar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import br.com.velrerix.uids.theme.ICTheme
import v.b_2
import z.a_2

// Cached composable lambdas used by the top bar composables; each body is skipped when recomposition allows it.
internal object `ComposableSingletons$ICTopBarKt` {
    internal var `lambda-1`: (Any?, Composer, Int) -> Any? = composableLambdaInstance(-1445600033, false) { _: RowScope, composer: Composer, changed: Int ->
        if ((changed and 81) != 16 || !composer.skipping) {
            // The start and end trace calls are guarded separately; both must see the same tracing
            // state or an end event would be unmatched.
            if (isTraceInProgress()) {
                traceEventStart(-1445600033, changed, -1, "br.com.velrerix.uids.widgets.top_bar.ComposableSingletons\$ICTopBarKt.lambda-1.<anonymous> (ICTopBar.kt:20)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipping, the group must still be closed so the slot table stays aligned with
            // the previous composition.
            composer.skipToGroupEnd()
        }
    }

    internal var `lambda-2`: (Composer, Int) -> Any? = composableLambdaInstance(1249935270, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1249935270, changed, -1, "br.com.velrerix.uids.widgets.top_bar.ComposableSingletons\$ICTopBarKt.lambda-2.<anonymous> (ICTopBar.kt:24)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal var `lambda-3`: (Composer, Int) -> Any? = composableLambdaInstance(-1250742413, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1250742413, changed, -1, "br.com.velrerix.uids.widgets.top_bar.ComposableSingletons\$ICTopBarKt.lambda-3.<anonymous> (ICTopBar.kt:35)")
            }
            // The flag 48 marks the null content description as static, and 4 marks the omitted
            // modifier as defaulted; the tint comes from the current theme.
            Icon(a_2.a(b_2.c_2.a), null, null, ICTheme.colors(composer, 6).iconColor(), composer, 48, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * This empty row-scoped body matches lambda-1 but keeps its own key, so each call site gets
     * its own group.
     */
    internal var `lambda-4`: (Any?, Composer, Int) -> Any? = composableLambdaInstance(-288806677, false) { _: RowScope, composer: Composer, changed: Int ->
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-288806677, changed, -1, "br.com.velrerix.uids.widgets.top_bar.ComposableSingletons\$ICTopBarKt.lambda-4.<anonymous> (ICTopBar.kt:66)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal var `lambda-5`: (Composer, Int) -> Any? = composableLambdaInstance(449434794, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(449434794, changed, -1, "br.com.velrerix.uids.widgets.top_bar.ComposableSingletons\$ICTopBarKt.lambda-5.<anonymous> (ICTopBar.kt:77)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal var `lambda-6`: (Any?, Composer, Int) -> Any? = composableLambdaInstance(1172654258, false) { _: RowScope, composer: Composer, changed: Int ->
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1172654258, changed, -1, "br.com.velrerix.uids.widgets.top_bar.ComposableSingletons\$ICTopBarKt.lambda-6.<anonymous> (ICTopBar.kt:91)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal var `lambda-7`: (Composer, Int) -> Any? = composableLambdaInstance(-2135320861, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-2135320861, changed, -1, "br.com.velrerix.uids.widgets.top_bar.ComposableSingletons\$ICTopBarKt.lambda-7.<anonymous> (ICTopBar.kt:89)")
            }
            // The flag 438 tells ICTopBar its title, empty click handler and action lambda are all
            // static, so it can skip when only the composer changes.
            ICTopBar("Minhas Trilhas", {}, `lambda-6`, composer, 438, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

package br.com.velrerix.presentation.journey.screens.my_journey_detail.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import br.com.velrerix.R
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.widgets.alert.ICStyleWarning
import br.com.velrerix.R.drawable as Drawables

/**
 * The lambda lives here as a single shared instance; it needs LazyItemScope, so it can only be
 * invoked as a lazy list item.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming", "ktlint:standard:class-naming")
internal object ComposableSingletonsMyJourneyDetailScreenKt {
    // Warning item telling that a responsible person's permission is needed
    @JvmField
    var permissionWarning: @Composable LazyItemScope.() -> Unit = {
        ICStyleWarning(
            text =
                buildAnnotatedString {
                    withStyle(SpanStyle(color = ICTheme.colors.warning)) {
                        // The trailing space separates the highlighted prefix from the responsible
                        // text, since both spans are appended into one string.
                        append(stringResource(R.string.permission_alert_attention) + " ")
                    }
                    // The second span switches back to the normal text color, so only the prefix
                    // shows in the warning color.
                    withStyle(
                        SpanStyle(ICTheme.colors.text),
                    ) {
                        append(stringResource(R.string.permission_alert_responsible))
                    }
                },
            imageAlert =
                painterResource(
                    Drawables.ic_out_permission_alert,
                ),
        )
    }
}

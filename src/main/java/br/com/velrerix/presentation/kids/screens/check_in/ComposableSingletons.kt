/*
 * Holds reusable composable lambdas for the check-in screens: labels for the with- and
 * without-reservation choices, section titles for each case, and warning and success icons. They
 * are stored as properties of a singleton object, so each lambda is built once and the same
 * instance is passed wherever it is used. The receiver types decide where each lambda fits: labels
 * need a RowScope, titles a LazyItemScope, and the icons need no scope. Strings, drawables and
 * colors are read when the lambda composes, so they follow the current resources.
 */
package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.compose.widgets.icon_with_text.titleWithIcon

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
object ComposableSingletons {
    /**
     * The RowScope receiver means this label can only be passed to a slot whose content runs
     * inside a Row.
     */
    val withReservationLabel: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(StringRes.kids_with_reservation_label),
            )
        }

    val withoutReservationLabel: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(StringRes.kids_without_reservation_label),
            )
        }

    /**
     * The LazyItemScope receiver matches the content type of a lazy list's item block, so this
     * title can be passed to it directly.
     */
    val withReservationTitle: @Composable LazyItemScope.() -> Unit =
        @Composable {
            titleWithIcon(
                modifier =
                    Modifier.padding(vertical = 16.dp),
                icon = DrawableResourceIds.ic_checkin,
                iconSize = 24.dp,
                title = stringResource(StringRes.kids_check_in_with_reservation_title),
                text = stringResource(StringRes.kids_check_in_with_reservation_subtitle),
            )
        }

    /**
     * This title differs from the with-reservation one only in its two strings; the icon, its 24
     * dp size and the 16 dp vertical padding are the same.
     */
    val withoutReservationTitle: @Composable LazyItemScope.() -> Unit =
        @Composable {
            titleWithIcon(
                modifier =
                    Modifier.padding(vertical = 16.dp),
                icon = DrawableResourceIds.ic_checkin,
                iconSize = 24.dp,
                title = stringResource(StringRes.kids_check_in_without_reservation_title),
                text = stringResource(StringRes.kids_check_in_without_reservation_text),
            )
        }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it
     * and any meaning must come from nearby text.
     */
    val warningIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(DrawableResourceIds.ic_warning),
                contentDescription = null,
                tint = colorResource(ColorRes.warning),
            )
        }

    /**
     * This mirrors the warning icon, with the success drawable and the success tint.
     */
    val successIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(DrawableResourceIds.ic_success),
                contentDescription = null,
                tint = colorResource(ColorRes.success),
            )
        }
}

/*
 * Holds reusable composable content lambdas, grouped in nested objects by the component that
 * displays them. NoClassroomConnectedToKidCard passes NoClassroomConnectedToKidCardKt.content
 * straight in as its Card body, so the card's visible content is defined here. Each lambda lives
 * in a @JvmField var of a singleton object. The same instance is therefore read on every
 * composition, and assigning a new lambda changes the content for every reader.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import icons.IconSet
import x.IconVectors

// Content lambdas shared by the create-reservation components.
internal object ComposableSingletons {

    /**
     * defaultItem has a RowScope receiver, so it can only be invoked from inside a Row's content.
     */
    internal object CheckDropDownSelectorItems {
        // Content of the default (empty) drop-down item.
        @JvmField
        var defaultItem: @Composable RowScope.() -> Unit = {
            Box(
                modifier = Modifier.height(64.dp),
                contentAlignment = Alignment.TopEnd,
            ) {
                // Modifier.align(Center) overrides the Box's TopEnd default for this child only,
                // so the label sits centred in the 64 dp height.
                Text(
                    text = stringResource(R.string.kids_select_classroom_default_item_label),
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
    }

    internal object NoClassroomConnectedToKidCardKt {
        /**
         * A red-accent bar followed by the no-classroom message, laid out across the full width.
         */
        @JvmField
        var content: @Composable () -> Unit = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // fillMaxHeight matches the text's height only because the Row is sized with
                // IntrinsicSize.Min. Without it, the bar could stretch to the parent's maximum
                // height constraint.
                Box(
                    modifier = Modifier
                        .width(8.dp)
                        .fillMaxHeight()
                        .background(MaterialTheme.colors.onError),
                )
                Text(
                    text = stringResource(R.string.kids_check_no_classroom_connected_message),
                    modifier = Modifier.padding(8.dp),
                )
            }
        }
    }

    internal object NoClassroomsAvailableCardKt {
        /**
         * Icon and message are centred horizontally, with 8 dp padding on every side of the row.
         */
        @JvmField
        var content: @Composable () -> Unit = {
            Row(
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 8.dp,
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // A null contentDescription leaves the icon out of accessibility output, and the
                // text beside it carries the meaning. The 12 dp end padding spaces it from that
                // text.
                Icon(
                    imageVector = IconVectors.get(IconSet.Variant),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 4.dp, end = 12.dp),
                    tint = MaterialTheme.colors.primaryVariant,
                )
                Text(text = stringResource(R.string.kids_no_classroom_for_age))
            }
        }
    }
}

/*
 * Composes an ICCard whose header row and animated body are driven entirely by the expanded
 * argument, plus ICExpandTrailIcon, an arrow for the icon slot.
 */
package br.com.velrerix.uids.widgets.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import br.com.velrerix.uids.animation.SlideVertically
import br.com.velrerix.uids.theme.ICTheme

/**
 * A card whose header (title and icon) toggles the description below it; the caller owns the
 * expanded state and gets the new value through onExpandedChange.
 */
@Composable
fun ICCardCollapse(
    modifier: Modifier = Modifier,
    title: String,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    icon: @Composable () -> Unit,
    description: @Composable () -> Unit,
) {
    ICCard(modifier = modifier.fillMaxWidth()) {
        Column {
            // The clickable modifier sits before the padding, so the whole padded header takes the
            // tap. If the caller ignores onExpandedChange, the card stays as it is.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onExpandedChange(!expanded) }
                    .padding(ICTheme.spacing.large),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight takes the width that is left over, which pushes the icon to the end
                // of the row.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = ICTheme.typography.title.medium,
                )
                icon()
            }
            SlideVertically(visible = expanded) {
                // There is no top padding because the header's large bottom padding already spaces
                // the body from it.
                Box(
                    Modifier.padding(
                        start = ICTheme.spacing.large,
                        end = ICTheme.spacing.large,
                        bottom = ICTheme.spacing.large,
                    ),
                ) { description() }
            }
        }
    }
}

/**
 * The arrow of ICCardCollapse: it points up while expanded, and its description says what a tap
 * does next.
 */
@Composable
fun ICExpandTrailIcon(expanded: Boolean, expandText: String, collapseText: String) {
    // For example, expanded = true shows the up arrow with collapseText, telling the user that a
    // tap will collapse the card.
    Icon(
        imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
        contentDescription = if (expanded) collapseText else expandText,
        tint = ICTheme.colors.primary,
    )
}

/*
 * Wraps the Material 3 Card so its colors and elevation come from one background color and one
 * resting elevation, defaulting to ICTheme's surface color and 2.dp. The caller's content is
 * placed unchanged inside the card.
 */
package br.com.velrerix.uids.widgets.card

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICTheme

/**
 * With the default 2.dp, the pressed, focused and hovered elevations come to 4.dp, and a disabled
 * card sits flat at 0.dp.
 */
@Composable
fun ICCard(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = ICTheme.colors.surface,
    elevation: Dp = 2.dp,
    content: @Composable () -> Unit,
) {
    // contentColorFor picks the paired on-color when backgroundColor matches a MaterialTheme
    // color-scheme color, and otherwise falls back to the current LocalContentColor.
    Card(
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor,
            contentColor = contentColorFor(backgroundColor = backgroundColor),
            disabledContainerColor = backgroundColor,
            disabledContentColor = ICTheme.colors.onSurface,
        ),
        // Interactive states lift the card 2.dp above its resting elevation
        elevation = CardDefaults.cardElevation(
            defaultElevation = elevation,
            pressedElevation = 2.dp + elevation,
            focusedElevation = 2.dp + elevation,
            hoveredElevation = 2.dp + elevation,
            disabledElevation = 0.dp,
        ),
    ) {
        content()
    }
}

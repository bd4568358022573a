/*
 * Gives the large button in its outlined mode, where the required color drives both the border and
 * the text; height, shape and background keep the large button's defaults.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CustomOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    onClick: () -> Unit,
    enabled: Boolean = true,
    borderStroke: Dp = 2.dp,
) {
    CustomLargeButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        color = color,
        outlined = true,
        enabled = enabled,
        borderStroke = borderStroke,
    )
}

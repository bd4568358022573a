/*
 * Draws a compact Material button of fixed width and height, filled or outlined in one required
 * accent color. Unlike the large button it does not stretch to full width and uses the medium
 * theme shape by default. Elevation is pinned at zero.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CustomSmallButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color,
    height: Dp = 32.dp,
    width: Dp = 128.dp,
    borderStroke: Dp = 2.dp,
    shape: Shape = MaterialTheme.shapes.medium,
    outlined: Boolean = false,
    enabled: Boolean = true,
) {
    // Only outlined buttons get a visible border
    val borderColor = if (outlined) BorderStroke(borderStroke, color) else null

    // Defaults give a 128 by 32 dp box, appended after the caller's modifier.
    with(modifier
        .width(width)
        .height(height)
    ) {
        // No background color is passed in outlined mode, so the library's outlined default
        // applies; disabled text stays in `color` in both modes.
        val buttonColors = if (outlined) {
            ButtonDefaults.outlinedButtonColors(
                contentColor = color,
                disabledContentColor = color
            )
        } else {
            ButtonDefaults.buttonColors(
                backgroundColor = color,
                disabledContentColor = color
            )
        }
        Button(
            modifier = this,
            border = borderColor,
            colors = buttonColors,
            shape = shape,
            onClick = onClick,
            enabled = enabled,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp
            )
        ) {
            Text(text, style = MaterialTheme.typography.button)
        }
    }
}

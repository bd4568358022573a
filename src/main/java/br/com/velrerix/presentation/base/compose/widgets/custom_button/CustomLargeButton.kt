/*
 * Draws a full-width Material button of fixed height, either filled with one accent color or
 * outlined with a border in that color, plus a preview of it inside the app theme. The `outlined`
 * flag picks both the border and the color set, which are then handed to a single Button call.
 * Shadow elevation is pinned at zero in both modes.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import br.com.velrerix.presentation.base.compose.ApplicationTheme

@Composable
fun CustomLargeButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color = MaterialTheme.colors.primary,
    buttonHeight: Dp = 48.dp,
    borderStroke: Dp = 2.dp,
    shape: Shape = MaterialTheme.shapes.small,
    outlined: Boolean = false,
    enabled: Boolean = true,
    backgroundColor: Color = MaterialTheme.colors.surface,
) {
    // Only outlined buttons get a visible border
    val borderColor = if (outlined) BorderStroke(borderStroke, color) else null

    // The caller's modifier comes first, so the full width and fixed height are appended after it;
    // `this` inside the block is that combined chain.
    with(modifier
        .fillMaxWidth()
        .height(buttonHeight)
    ) {
        // Outlined mode keeps the given background and paints text in `color`, while filled mode
        // paints the background in `color` and leaves the enabled text color to the library
        // default.
        val buttonColors = if (outlined) {
            ButtonDefaults.outlinedButtonColors(
                backgroundColor = backgroundColor,
                contentColor = color,
                disabledContentColor = color
            )
        } else {
            // Setting disabledContentColor to `color` in both modes keeps disabled text in the
            // accent color instead of the library's disabled tint.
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

@Preview
@Composable
fun CustomLargeButtonPrev() {
    // Wrapping in ApplicationTheme lets the MaterialTheme defaults resolve against the app's own
    // colors and shapes.
    ApplicationTheme {
        CustomLargeButton(
            text = "Hello World",
            onClick = {}
        )
    }
}

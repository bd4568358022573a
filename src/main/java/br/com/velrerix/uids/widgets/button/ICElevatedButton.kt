/*
 * Draws a raised Material 3 button with a surface-colored default fill and theme disabled colors.
 * The shadow depth follows the elevation parameter. The caller's modifier is extended with a fixed
 * size. Enabled, disabled and elevation states are all passed to a single Button call.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICAppTheme
import br.com.velrerix.uids.theme.ICTheme

/**
 * An elevated button
 *
 * @param text The button text
 * @param onClick The button click action
 **/
@Composable
fun ICElevatedButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color = ICTheme.colors.surface,
    height: Dp = 48.dp,
    width: Dp = 128.dp,
    shape: Shape = ICTheme.shapes.button,
    elevation: Dp = 4.dp,
    enabled: Boolean = true
) {
    // height and width fix the exact size, unlike the minimums in ICButton. The default 48 by 128
    // dp box does not grow for longer text.
    val sizedModifier = modifier
        .height(height)
        .width(width)
    // Material color scheme lookup, falling back to LocalContentColor for colors outside the
    // scheme.
    val contentColor = contentColorFor(color)
    val disabledContainerColor = ICTheme.colors.disabledBackground
    val disabledContentColor = ICTheme.colors.disabledText
    // Pressed, focused and hovered states lift the button 2 dp above the resting elevation. With
    // the default 4 dp that gives 6 dp. A disabled button has no shadow at all.
    Button(
        onClick = onClick,
        modifier = sizedModifier,
        shape = shape,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = color,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = ButtonDefaults.elevatedButtonElevation(
            defaultElevation = elevation,
            pressedElevation = elevation + 2.dp,
            focusedElevation = elevation + 2.dp,
            hoveredElevation = elevation + 2.dp,
            disabledElevation = 0.dp
        )
    ) {
        Text(
            text = text,
            style = ICTheme.typography.button.medium
        )
    }
}

@PreviewLightDark
@Composable
private fun ICElevatedButtonPrev() {
    ICAppTheme {
        ICElevatedButton(
            text = "Button",
            onClick = {}
        )
    }
}

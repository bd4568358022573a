/*
 * Draws a themed outlined text button of fixed size, 128 by 48 dp by default. One color argument
 * drives both the label and the border stroke, while the background is transparent unless
 * backgroundColor is given. When enabled is false, the label switches to the theme's disabled
 * colour at ContentAlpha.disabled.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme

@Composable
fun ICOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color = ICTheme.colors.primary,
    backgroundColor: Color = Color.Transparent,
    height: Dp = 48.dp,
    width: Dp = 128.dp,
    border: Dp = 2.dp,
    shape: Shape = ICTheme.shapes.button,
    enabled: Boolean = true
) {
    // height and width are chained after the caller's modifier, so caller padding lies outside the
    // fixed size. With the preview's 16 dp padding the button stays 128 by 48 dp inside a 160 by
    // 80 dp footprint.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(height)
            .width(width),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = color,
            disabledContentColor = ICTheme.colors.disabled.copy(alpha = ContentAlpha.disabled)
        ),
        border = BorderStroke(border, color)
    ) {
        Text(
            text = text,
            style = ICTheme.typography.button.regular
        )
    }
}

@Preview
@Composable
private fun ICOutlinedButtonPrev() {
    VelreRixTheme {
        ICOutlinedButton(
            modifier = Modifier.padding(16.dp),
            text = "outline button",
            onClick = {}
        )
    }
}

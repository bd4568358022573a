/*
 * Draws a flat, filled Material 3 button with ICTheme colors, shape and text style. The caller's
 * modifier comes first and the size limits are added after it. Disabled colors always come from
 * the theme, whatever color is passed.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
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
 * A primary action button
 *
 * @param text The button text
 * @param onClick The button click action
 **/
@Composable
fun ICButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color = ICTheme.colors.primary,
    height: Dp = 48.dp,
    width: Dp = 128.dp,
    shape: Shape = ICTheme.shapes.button,
    enabled: Boolean = true
) {
    // heightIn and widthIn set only minimums. With the defaults the button is at least 48 by 128
    // dp and grows when the text needs more room.
    val sizedModifier = modifier
        .heightIn(min = height)
        .widthIn(min = width)
    // Picks the content color paired with color in the Material color scheme. A color outside the
    // scheme falls back to the current LocalContentColor.
    val contentColor = contentColorFor(color)
    Button(
        onClick = onClick,
        modifier = sizedModifier,
        shape = shape,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = color,
            contentColor = contentColor,
            disabledContainerColor = ICTheme.colors.disabledBackground,
            disabledContentColor = ICTheme.colors.disabledText
        ),
        // Flat button: no elevation
        elevation = null
    ) {
        Text(
            text = text,
            style = ICTheme.typography.button.medium
        )
    }
}

@PreviewLightDark
@Composable
private fun ICButtonPrev() {
    ICAppTheme {
        ICButton(
            text = "Button",
            onClick = {}
        )
    }
}

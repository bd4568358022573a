/*
 * Draws a Material 3 text button with a fixed height and width, using ICTheme for its colors,
 * shape and text style unless the caller overrides them. The label, click handler and enabled flag
 * pass straight through to TextButton. A private preview shows one smaller instance wrapped in
 * ICTheme.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import br.com.velrerix.uids.theme.ICTheme

/**
 * Without overrides, the button is 48 dp tall and 128 dp wide.
 */
@Composable
fun ICTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color = ICTheme.colors.primary,
    height: Dp = 48.dp,
    width: Dp = 128.dp,
    shape: Shape = ICTheme.shapes.medium,
    enabled: Boolean = true,
) {
    // The size is added after the caller's modifier. If that modifier already sets a height or
    // width, the caller's value wins.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .height(height = height)
            .width(width = width),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = ICTheme.colors.surface,
            contentColor = color,
            disabledContentColor = ICTheme.colors.onPrimary.copy(ContentAlpha.disabled)
        )
    ) {
        // The label is drawn in the theme's medium button style, whatever color or size is passed.
        Text(
            text = text,
            style = ICTheme.typography.button.medium
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ICTextButtonPrev() {
    ICTheme {
        // This preview shrinks the button to 100 by 35 dp.
        ICTextButton(
            width = 100.dp,
            height = 35.dp,
            color = ICTheme.colors.primary,
            text = "Testando",
            onClick = {}
        )
    }
}

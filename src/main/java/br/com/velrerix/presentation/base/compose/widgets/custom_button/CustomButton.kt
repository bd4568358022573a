/*
 * Draws a Material button that shows the given text, uses a packed Long as its background color,
 * keeps fixed padding and rounded corners, and runs the caller's action on each tap.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CustomButton(
    text: String,
    action: () -> Unit,
    color: Long,
) {
    val horizontalPadding = 8.dp
    // Vertical padding is twice the horizontal, so the text gets more room above and below than on
    // the sides.
    val verticalPadding = 16.dp
    // An Int given to RoundedCornerShape is a percent of the shorter side, so a 48.dp-tall button
    // gets 12.dp corners.
    val buttonShape = RoundedCornerShape(25)
    // color holds the raw packed value of a Compose Color
    val containerColor = ButtonDefaults.buttonColors(backgroundColor = Color(color.toULong()))

    Button(
        onClick = action,
        contentPadding = PaddingValues(horizontalPadding, verticalPadding),
        shape = buttonShape,
        colors = containerColor,
    ) {
        Text(
            text = text,
        )
    }
}

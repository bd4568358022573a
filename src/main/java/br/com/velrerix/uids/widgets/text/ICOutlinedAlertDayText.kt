package br.com.velrerix.uids.widgets.text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICAppTheme
import br.com.velrerix.uids.theme.ICTheme

/**
 * [ICOutlinedAlertDayText] displays a custom alert day text view.
 *
 * @param modifier custom modifier for the [ICOutlinedAlertDayText].
 * @param drawableResource the [DrawableRes] that will be displayed on the left.
 * @param text the text that will be displayed.
 * @param alertHeight the height of the alert.
 * @param iconColor the color of the icon.
 * @param textColor the color of the text.
 * @param border the thickness of the alert border.
 * @param shape the [ICOutlinedAlertDayText] shape.
 */
@Composable
fun ICOutlinedAlertDayText(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes drawableResource: Int,
    iconColor: Color = ICTheme.colors.primary,
    textColor: Color = ICTheme.colors.secondary,
    alertHeight: Dp = 48.dp,
    border: Dp = 1.dp,
    shape: Shape = ICTheme.shapes.medium
) {
    // Border is drawn before padding, so the 8dp start inset sits inside the outline rather than
    // pushing it. The border always uses the theme primary colour, whatever iconColor is.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(alertHeight)
            .border(BorderStroke(border, ICTheme.colors.primary), shape)
            .padding(start = 8.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The Row sizes to its content, and the Box's CenterStart alignment keeps the icon and
        // text vertically centred within alertHeight.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the text.
            Icon(
                painter = painterResource(drawableResource),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
                tint = iconColor
            )
            Text(
                text = text,
                color = textColor,
                style = ICTheme.typography.body.medium
            )
        }
    }
}

@Preview
@Composable
private fun ICOutlinedAlertDayTextPrev() {
    // The defaults read from ICTheme, so the composable needs the ICAppTheme wrapper to resolve
    // its colours, shapes and typography.
    ICAppTheme {
        ICOutlinedAlertDayText(
            text = "Você tem 3 dias para terminar esta etapa!", drawableResource = 0
        )
    }
}

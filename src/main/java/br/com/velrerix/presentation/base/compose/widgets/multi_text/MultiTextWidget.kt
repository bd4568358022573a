package br.com.velrerix.presentation.base.compose.widgets.multi_text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.presentation.base.compose.widgets.icon_with_text.titleWithIcon

/**
 * Compose widget to render a list of same line texts.
 * Ex:
 * Hello how are you?
 * I am fine...
 *
 * @param iconResource [Int] to select the icon for this group. ⚠️ The [title] is required if you set this.
 * @param title [String] the group title to be rendered
 * @param texts [List] of each line. Each line should have a list of text
 * @param iconSize [Dp] the icon size
 * @param iconTint [Color] the color to tint the icon
 * @param titleColor [Color] the title color
 * @param titleSize [sp] the title size
 */
@Composable
fun MultiTextWidget(
    modifier: Modifier = Modifier,
    @DrawableRes iconResource: Int? = null,
    title: String? = null,
    texts: List<List<CustomText>>,
    iconSize: Dp = 24.dp,
    iconTint: Color = MaterialTheme.colors.onSurface,
    titleColor: Color = Color.Black,
    titleSize: TextUnit = 18.sp,
) {
    Column(
        modifier = modifier
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header appears only when both icon and title are given; an icon without a title
        // draws nothing, and so does its 16dp top spacer.
        if (iconResource != null && title != null) {
            Spacer(modifier = Modifier.height(16.dp))

            titleWithIcon(
                icon = iconResource,
                title = title,
                iconSize = iconSize,
                iconTint = iconTint,
                textFontSize = titleSize,
                textColor = titleColor,
                spacing = 16.dp,
            )
        }

        // Each inner list becomes one Text line; an empty inner list still emits an empty Text.
        texts.forEach { text ->
            val textString = buildAnnotatedString {
                text.forEach {
                    // Every item gets its own span, so size, weight and color can differ within
                    // one line.
                    withStyle(
                        style = SpanStyle(
                            color = it.color(),
                            fontSize = it.textSize,
                            fontWeight = if (it.isBold) FontWeight.Bold else FontWeight.Normal,
                        ),
                    ) {
                        append(it.text)
                    }

                    // Items are compared by data-class equality, so any item equal to the last one
                    // also skips its trailing space, not just the final position.
                    if (it != text.last()) {
                        append(" ")
                    }
                }
            }

            Text(
                text = textString,
                modifier = Modifier
                    .wrapContentHeight()
                    .align(Alignment.Start),
            )
        }
    }
}

/*
 * Draws a header: a tinted icon beside a bold two-tone title, optionally followed by a bold
 * two-tone subtitle row. Each row goes through RowWithContent, which centers its children
 * vertically, fills the width and puts the same bottom padding under every row. Both texts come
 * from createAnnotatedString, which colors the first part and appends the second only when it has
 * visible text.
 */
package br.com.velrerix.presentation.base.compose.widgets.icon_with_text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.R.color as AppColors

@Composable
fun TitleWithIcon(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    iconSize: Dp = 32.dp,
    iconColor: Color = MaterialTheme.colors.primary,
    firstTitle: String,
    secondTitle: String? = null,
    titleFontSize: TextUnit = 16.sp,
    titleColor: Color = MaterialTheme.colors.onBackground,
    firstSubtitle: String? = null,
    secondSubtitle: String? = null,
    subtitleFontSize: TextUnit = 16.sp,
    subtitleColor: Color = colorResource(id = AppColors.on_background_variant),
    bottomPadding: Dp = 16.dp,
) {
    // The caller's modifier applies to the outer column only; each row builds its own modifier for
    // padding and width.
    Column(modifier = modifier) {
        RowWithContent(bottomPadding) {
            // A null contentDescription makes accessibility services skip the icon.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = iconColor,
            )

            // The gap stays at 8dp whatever iconSize is passed.
            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = createAnnotatedString(
                    firstTitle = firstTitle,
                    secondTitle = secondTitle,
                    firstColor = colorResource(id = AppColors.on_background_variant),
                    secondColor = colorResource(id = AppColors.on_background),
                ),
                style = MaterialTheme.typography.subtitle2.copy(
                    color = titleColor,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Bold,
                )
            )
        }

        // The subtitle row appears only when firstSubtitle is non-null, so secondSubtitle alone
        // shows nothing. An empty firstSubtitle still adds a row and its bottom padding.
        firstSubtitle?.run {
            RowWithContent(bottomPadding) {
                Text(
                    text = createAnnotatedString(
                        firstTitle = firstSubtitle,
                        secondTitle = secondSubtitle,
                        firstColor = colorResource(id = AppColors.on_background),
                        secondColor = colorResource(id = AppColors.on_background_variant),
                    ),
                    style = MaterialTheme.typography.subtitle2.copy(
                        color = subtitleColor,
                        fontSize = subtitleFontSize,
                        fontWeight = FontWeight.Bold,
                    )
                )
            }
        }
    }
}

@Composable
private fun RowWithContent(
    bottomPadding: Dp,
    content: @Composable () -> Unit,
) {
    // The same bottomPadding is used for both rows, so with a subtitle the header ends with two
    // gaps of that size.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth(),
    ) {
        content()
    }
}

/**
 * This is composable only because its default colors read resources. Example: ("Total", " 10")
 * gives "Total 10" with two color spans. ("Total", "  ") gives just "Total". No separator is
 * inserted, so callers must supply any spacing themselves.
 */
@Composable
private fun createAnnotatedString(
    firstTitle: String,
    secondTitle: String?,
    firstColor: Color = colorResource(id = AppColors.on_background_variant),
    secondColor: Color = colorResource(id = AppColors.on_background),
): AnnotatedString = buildAnnotatedString {
    // The first part is always appended, even when it is empty.
    withStyle(SpanStyle(color = firstColor)) {
        append(firstTitle)
    }

    // The second part is only appended when it has visible text
    if (!secondTitle.isNullOrBlank()) {
        withStyle(SpanStyle(color = secondColor)) {
            append(secondTitle)
        }
    }
}

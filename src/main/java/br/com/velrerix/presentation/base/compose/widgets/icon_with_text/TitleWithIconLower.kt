package br.com.velrerix.presentation.base.compose.widgets.icon_with_text

import androidx.annotation.DrawableRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The name the screens call TitleWithIcon by: title (or firstText + secondText) is the title row,
 * text (or subtitle) the row below it.
 */
@Composable
fun titleWithIcon(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    iconSize: Dp = 32.dp,
    iconTint: Color = MaterialTheme.colors.primary,
    title: String = "",
    text: String? = null,
    subtitle: String? = null,
    firstText: String? = null,
    secondText: String? = null,
    textFontSize: TextUnit = 16.sp,
    fontSize: TextUnit = textFontSize,
    textColor: Color = MaterialTheme.colors.onSurface,
    spacing: Dp = 8.dp,
) = TitleWithIcon(
    modifier = modifier,
    icon = icon,
    iconSize = iconSize,
    iconColor = iconTint,
    firstTitle = firstText ?: title,
    secondTitle = secondText,
    titleFontSize = fontSize,
    titleColor = textColor,
    firstSubtitle = text ?: subtitle,
    bottomPadding = spacing,
)

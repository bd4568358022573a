package br.com.velrerix.presentation.base.compose.widgets.icon_with_text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * An icon beside a bold title, with the texts given under the title: text, subtitle, and firstText
 * followed by secondText.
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
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize), tint = iconTint)
        Spacer(modifier = Modifier.width(spacing))
        Column {
            if (title.isNotEmpty()) Text(text = title, color = textColor, fontSize = fontSize, fontWeight = FontWeight.Bold)
            listOfNotNull(text, subtitle, listOfNotNull(firstText, secondText).joinToString(" ").ifEmpty { null }).forEach {
                Text(text = it, color = textColor, fontSize = fontSize)
            }
        }
    }
}

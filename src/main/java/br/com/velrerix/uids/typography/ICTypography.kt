package br.com.velrerix.uids.typography

import androidx.compose.ui.text.TextStyle

/**
 * Any size left out falls back to TextStyle.Default, with no font or size set.
 */
data class ICFontType(
    val small: TextStyle = TextStyle.Default,
    val medium: TextStyle = TextStyle.Default,
    val large: TextStyle = TextStyle.Default,
) {
    val regular get() = medium
    val level02 get() = medium
    val textStyle get() = large
    val xLarge get() = large
}

/**
 * Every group is required here, unlike the sizes inside each group.
 */
data class ICTypography(
    val title: ICFontType,
    val label: ICFontType,
    val body: ICFontType,
) {
    val button get() = label
    val h6 get() = title
    val body1 get() = body.large
}

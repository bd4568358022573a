package br.com.velrerix.uids.spacing

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing scale in ascending order, read through LocalICSpacing.
 */
data class ICSpacing(
    val none: Dp,
    val tiny: Dp,
    val extraSmall: Dp,
    val small: Dp,
    val medium: Dp,
    val large: Dp,
    val extraLarge: Dp,
) {
    // Other names the widgets and screens read, each mapped onto a step of the scale.
    val toastPadding get() = medium
    val itemGap get() = medium
    val itemSpacing get() = medium
    val contentPadding get() = large
    val screenPadding get() = large
    val margin get() = large
}

// Placeholder values; the real spacing is provided by VelreRixTheme.
internal val LocalICSpacing = compositionLocalOf {
    ICSpacing(
        none = Dp.Unspecified,
        tiny = Dp.Unspecified,
        extraSmall = Dp.Unspecified,
        small = Dp.Unspecified,
        medium = Dp.Unspecified,
        large = Dp.Unspecified,
        extraLarge = Dp.Unspecified,
    )
}

/**
 * Scale from 0dp to 32dp. Shapes also read medium and extraLarge, so changing them changes corner
 * radii too.
 */
internal fun defaultICSpacing() = ICSpacing(
    none = 0.dp,
    tiny = 2.dp,
    extraSmall = 4.dp,
    small = 8.dp,
    medium = 12.dp,
    large = 16.dp,
    extraLarge = 32.dp,
)

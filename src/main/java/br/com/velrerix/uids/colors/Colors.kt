/*
 * Defines the app's colour roles in three forms: an unset default held in a composition local, a
 * whitelabel palette partly backed by resources, and a mapping from any palette into a Material3
 * ColorScheme. The palette getter and the mapping both need composition, so they only run inside
 * composable code.
 */
package br.com.velrerix.uids.colors

import androidx.compose.material.contentColorFor
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import br.com.velrerix.R.color as ColorIds

/**
 * Every role starts as Color.Unspecified, so code that reads this local with no provider above it
 * gets unspecified colours instead of an error. Because it is built with compositionLocalOf,
 * readers recompose when the provided palette changes.
 */
val LocalICColors = compositionLocalOf {
    ICColors(
        background = Color.Unspecified,
        surface = Color.Unspecified,
        onSurface = Color.Unspecified,
        onVariable = Color.Unspecified,
        neutral = Color.Unspecified,
        border = Color.Unspecified,
        disable = Color.Unspecified,
        accent = Color.Unspecified,
        onAccent = Color.Unspecified,
        accentVariant = Color.Unspecified,
        onAccentVariant = Color.Unspecified,
        error = Color.Unspecified,
        warning = Color.Unspecified,
        success = Color.Unspecified,
        info = Color.Unspecified,
    )
}

/**
 * Builds a new ICColors on every read. The colorResource roles resolve against the current
 * resources, so they can follow configuration qualifiers, while the ARGB literals stay the same in
 * every configuration.
 */
val ICWhitelabelColors: ICColors
    @Composable
    get() = ICColors(
        background = colorResource(ColorIds.background),
        surface = colorResource(ColorIds.surface),
        onSurface = colorResource(ColorIds.on_surface),
        neutral = Color(0xFF838181),
        border = Color(0xFFDBDBDB),
        disable = Color(0xFFD4DDE3),
        onVariable = Color(0xFFF9F9F9),
        accent = colorResource(ColorIds.secondary),
        onAccent = colorResource(ColorIds.on_secondary),
        accentVariant = colorResource(ColorIds.secondary_variant),
        onAccentVariant = colorResource(ColorIds.on_secondary_variant),
        error = Color(0xFFD31818),
        warning = Color(0xFFD8A100),
        success = Color(0xFF0F883F),
        info = Color(0xFF23489F),
    )

/**
 * Primary, secondary and tertiary all reuse accent and onAccent, and surface fills every container
 * colour. accentVariant, onAccentVariant, warning, success and info are not carried into the
 * scheme. contentColorFor comes from Material 2: it looks up the colour in that theme and falls
 * back to LocalContentColor, which is one reason this function must be composable.
 */
@Composable
fun ICColors.toMaterial3Colors() = ColorScheme(
    primary = accent,
    onPrimary = onAccent,
    primaryContainer = surface,
    onPrimaryContainer = accent,
    inversePrimary = onAccent,
    secondary = accent,
    onSecondary = onAccent,
    secondaryContainer = surface,
    onSecondaryContainer = accent,
    tertiary = accent,
    onTertiary = onAccent,
    tertiaryContainer = surface,
    onTertiaryContainer = accent,
    background = background,
    onBackground = neutral,
    surface = surface,
    onSurface = onSurface,
    surfaceVariant = background,
    onSurfaceVariant = neutral,
    surfaceTint = surface,
    inverseSurface = onSurface,
    inverseOnSurface = surface,
    error = error,
    onError = contentColorFor(error),
    errorContainer = surface,
    onErrorContainer = surface,
    outline = border,
    outlineVariant = onVariable,
    scrim = disable,
)

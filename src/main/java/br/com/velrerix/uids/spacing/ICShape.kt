/*
 * Holds the design system's corner shapes as a composition local and converts them into Material 3
 * `Shapes`. The local holds unspecified corners until a provider supplies `defaultICShapes()`.
 */
package br.com.velrerix.uids.spacing

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICTheme

// Placeholder values; the real shapes are provided by VelreRixTheme.
internal val LocalICShapes = compositionLocalOf {
    ICShapes(
        small = RoundedCornerShape(Dp.Unspecified),
        medium = RoundedCornerShape(Dp.Unspecified),
        large = RoundedCornerShape(Dp.Unspecified),
        roundedCorner = RoundedCornerShape(Dp.Unspecified),
    )
}

/**
 * `small`, `medium` and `large` have fixed radii, while `RoundedCornerShape(50)` is a percentage
 * of the shape's size, so a 48dp-tall button gets 24dp corners.
 */
internal fun defaultICShapes() = ICShapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp),
    roundedCorner = RoundedCornerShape(50),
)

/**
 * The Material slots shift one step: extraSmall takes `small` and small takes `medium`. Medium and
 * extraLarge are built from `ICTheme.spacing` values, so this must run during composition.
 */
@Composable
fun ICShapes.toMaterial3Shapes(): Shapes = Shapes(
    extraSmall = small,
    small = medium,
    medium = RoundedCornerShape(ICTheme.spacing.medium),
    large = large,
    extraLarge = RoundedCornerShape(ICTheme.spacing.extraLarge),
)

/*
 * Installs the design system around a composable subtree. It builds default spacing, shapes and
 * typography, uses the whitelabel colors, and publishes all four through composition locals. It
 * then tints the system bars and passes Material 3-converted versions to `MaterialTheme`.
 */
package br.com.velrerix.uids.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import br.com.velrerix.uids.colors.LocalICColors
import br.com.velrerix.uids.colors.ICWhitelabelColors
import br.com.velrerix.uids.colors.toMaterial3Colors
import br.com.velrerix.uids.spacing.LocalICSpacing
import br.com.velrerix.uids.spacing.LocalICShapes
import br.com.velrerix.uids.spacing.defaultICSpacing
import br.com.velrerix.uids.spacing.defaultICShapes
import br.com.velrerix.uids.spacing.toMaterial3Shapes
import br.com.velrerix.uids.typography.LocalICTypography
import br.com.velrerix.uids.typography.createICTypography
import br.com.velrerix.uids.typography.toMaterial3Typography
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
internal fun VelreRixTheme(
    content: @Composable () -> Unit
) {
    val colors = ICWhitelabelColors

    // These are created fresh on every recomposition rather than remembered.
    val spacing = defaultICSpacing()
    val shapes = defaultICShapes()
    val typography = createICTypography()

    CompositionLocalProvider(
        LocalICSpacing provides spacing,
        LocalICShapes provides shapes,
        LocalICColors provides colors,
        LocalICTypography provides typography,
    ) {
        val systemUiController = rememberSystemUiController()

        // The status bar follows `surface` and the navigation bar follows `background`. Both calls
        // repeat on each recomposition of this block.
        systemUiController.setStatusBarColor(
            color = colors.surface
        )
        systemUiController.setNavigationBarColor(
            color = colors.background
        )

        // `MaterialTheme` is called inside the provider, so the composable `toMaterial3Shapes`
        // reads `ICTheme.spacing` while these locals are in place.
        MaterialTheme(
            colorScheme = colors.toMaterial3Colors(),
            shapes = shapes.toMaterial3Shapes(),
            typography = typography.toMaterial3Typography(),
            content = content
        )
    }
}

/*
 * Reads design tokens from composition locals and exposes them under several object and function
 * names. The AppTheme and VelreRixTheme objects forward to ICTheme, and each wrapper at the end
 * calls VelreRixTheme(content), so all of them provide the same values.
 */
package br.com.velrerix.uids.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import br.com.velrerix.uids.colors.ICColors
import br.com.velrerix.uids.colors.LocalICColors
import br.com.velrerix.uids.spacing.ICShapes
import br.com.velrerix.uids.spacing.ICSpacing
import br.com.velrerix.uids.spacing.LocalICShapes
import br.com.velrerix.uids.spacing.LocalICSpacing
import br.com.velrerix.uids.typography.ICTypography
import br.com.velrerix.uids.typography.LocalICTypography

/**
 * Reads the values VelreRixTheme provides. AppTheme and the VelreRixTheme object are other names
 * the screens use for the same values; dimens and dimensions are the spacing scale.
 */
object ICTheme {
    /**
     * Each getter reads the nearest provided value at the call site, so it only works during
     * composition and reflects whatever an enclosing theme supplied.
     */
    val colors: ICColors
        @Composable @ReadOnlyComposable get() = LocalICColors.current
    val typography: ICTypography
        @Composable @ReadOnlyComposable get() = LocalICTypography.current
    val shapes: ICShapes
        @Composable @ReadOnlyComposable get() = LocalICShapes.current
    val spacing: ICSpacing
        @Composable @ReadOnlyComposable get() = LocalICSpacing.current
    val dimens: ICSpacing
        @Composable @ReadOnlyComposable get() = LocalICSpacing.current
    val dimensions: ICSpacing
        @Composable @ReadOnlyComposable get() = LocalICSpacing.current
}

/**
 * This object offers only colors, typography and spacing, so shapes must be read through ICTheme.
 */
object AppTheme {
    val colors: ICColors
        @Composable @ReadOnlyComposable get() = ICTheme.colors
    val typography: ICTypography
        @Composable @ReadOnlyComposable get() = ICTheme.typography
    val spacing: ICSpacing
        @Composable @ReadOnlyComposable get() = ICTheme.spacing
}

/**
 * This object shares its name with the composable function that the wrappers below call. A call
 * with a content lambda resolves to that function, while property access reaches this object.
 */
object VelreRixTheme {
    val colors: ICColors
        @Composable @ReadOnlyComposable get() = ICTheme.colors
    val spacing: ICSpacing
        @Composable @ReadOnlyComposable get() = ICTheme.spacing
}

@Composable
fun ICTheme(content: @Composable () -> Unit) = VelreRixTheme(content)

@Composable
fun AppTheme(content: @Composable () -> Unit) = VelreRixTheme(content)

@Composable
fun ICAppTheme(content: @Composable () -> Unit) = VelreRixTheme(content)

@Composable
fun DesignSystemTheme(content: @Composable () -> Unit) = VelreRixTheme(content)

/*
 * Defines the app's text scale as three size tiers (small, medium, large) for each of three roles
 * (title, label, body) and maps that scale onto Material 3 slots. createICTypography builds the
 * filled scale, with every style using the same font resource. LocalICTypography holds a fallback
 * where every tier is TextStyle.Default until a provider supplies the real scale.
 * toMaterial3Typography reads the scale into a Typography, taking the headline slots from
 * title.large with only the font size changed.
 */
package br.com.velrerix.uids.typography

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import br.com.velrerix.R

/**
 * Every tier defaults to TextStyle.Default, so a group built with no arguments still renders with
 * Compose's default text settings.
 */
data class ICFontType(
    val small: TextStyle = TextStyle.Default,
    val medium: TextStyle = TextStyle.Default,
    val large: TextStyle = TextStyle.Default,
) {
    /**
     * These getters are aliases that hold no style of their own: regular and level02 return
     * medium, and textStyle and xLarge return large, so editing those tiers changes the aliases
     * too.
     */
    val regular get() = medium
    val level02 get() = medium
    val textStyle get() = large
    val xLarge get() = large
}

data class ICTypography(
    val title: ICFontType,
    val label: ICFontType,
    val body: ICFontType,
) {
    /**
     * button and h6 return a whole ICFontType group, while body1 returns only the single TextStyle
     * body.large.
     */
    val button get() = label
    val h6 get() = title
    val body1 get() = body.large
}

/**
 * The default only applies where no provider sits above the reader. Because this is a static
 * local, changing the provided value recomposes the whole subtree under the provider instead of
 * tracking individual readers.
 */
val LocalICTypography = staticCompositionLocalOf { ICTypography(ICFontType(), ICFontType(), ICFontType()) }

/**
 * The copy keeps every other attribute of the receiver and overrides only the weight.
 */
fun TextStyle.toBold() = this.copy(fontWeight = FontWeight.Bold)

/**
 * Each TextStyle builds its own FontFamily from the same resource. Some tiers share numbers across
 * roles: title.small and label.large are both 14sp with a 20sp line height and 0.1sp letter
 * spacing.
 */
fun createICTypography(): ICTypography {
    val typographyTitle =
        ICFontType(
            small =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    letterSpacing = 0.1.sp,
                ),
            medium =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    letterSpacing = 0.15.sp,
                ),
            large =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 22.sp,
                    lineHeight = 28.sp,
                    letterSpacing = 0.sp,
                ),
        )

    val typographyLabel =
        ICFontType(
            small =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 11.sp,
                    lineHeight = 16.sp,
                    letterSpacing = 0.5.sp,
                ),
            medium =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    letterSpacing = 0.5.sp,
                ),
            large =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    letterSpacing = 0.1.sp,
                ),
        )

    val typographyBody =
        ICFontType(
            small =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    letterSpacing = 0.4.sp,
                ),
            medium =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    letterSpacing = 0.25.sp,
                ),
            large =
                TextStyle(
                    fontFamily = FontFamily(Font(R.font.circular_medium)),
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    letterSpacing = 0.5.sp,
                ),
        )

    return ICTypography(title = typographyTitle, label = typographyLabel, body = typographyBody)
}

/**
 * Each headline is a copy of title.large (22sp/28sp) with only fontSize replaced. headlineLarge,
 * for example, becomes 32sp but keeps the 28sp line height and 0sp letter spacing. Every other
 * slot is passed through unchanged.
 */
@Composable
fun ICTypography.toMaterial3Typography(): Typography =
    Typography(
        headlineLarge = this.title.large.copy(fontSize = 32.sp),
        headlineMedium = this.title.large.copy(fontSize = 28.sp),
        headlineSmall = this.title.large.copy(fontSize = 24.sp),
        titleLarge = this.title.large,
        titleMedium = this.title.medium,
        titleSmall = this.title.small,
        bodyLarge = this.body.large,
        bodyMedium = this.body.medium,
        bodySmall = this.body.small,
        labelLarge = this.label.large,
        labelMedium = this.label.medium,
        labelSmall = this.label.small,
    )

/*
 * Holds one value per colour role, plus read-only aliases that let callers use other role names
 * while each alias still resolves to one of the base roles.
 */
package br.com.velrerix.uids.colors

import androidx.compose.ui.graphics.Color

/**
 * Equality, hashCode and copy cover only the fifteen constructor colours. The aliases below are
 * getters with no backing field, so after a copy they follow the new base values.
 */
data class ICColors(
    val background: Color,
    val surface: Color,
    val onSurface: Color,
    val onVariable: Color,
    val neutral: Color,
    val border: Color,
    val disable: Color,
    val accent: Color,
    val onAccent: Color,
    val accentVariant: Color,
    val onAccentVariant: Color,
    val error: Color,
    val warning: Color,
    val success: Color,
    val info: Color,
) {
    // Other role names the widgets and screens read, each mapped onto the role above.
    val primary get() = accent
    val onPrimary get() = onAccent
    val secondary get() = accentVariant
    val onBackground get() = onSurface
    val text get() = onSurface
    val textPrimary get() = onSurface
    val textSecondary get() = neutral
    val textFour get() = warning
    val disabled get() = disable
    val disabledBackground get() = disable
    val disabledText get() = neutral
    val content get() = onAccent
    val track get() = border
}

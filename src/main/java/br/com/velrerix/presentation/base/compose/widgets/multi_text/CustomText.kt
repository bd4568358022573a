package br.com.velrerix.presentation.base.compose.widgets.multi_text

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Model class to represent a custom text.
 * Works just like [String] but has a [color] and [textSize].
 *
 * @param text [String] the text itself
 * @param isBold [Boolean] to check if this text should be bold or not
 * @param color composable lambda returning the text [Color]
 * @param textSize [TextUnit] the text size in !sp!
 */
data class CustomText(
    val text: String,
    val isBold: Boolean = false,
    val color: @Composable() () -> Color = { MaterialTheme.colors.onSurface },
    val textSize: TextUnit = 14.sp,
)

/*
 * Renders up to four strings as one Compose Text, each in its own color, joined in order with no
 * separators. Segments 2 and 4 can be made bold through boldText, while segments 1 and 3 always
 * use the default weight.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_text_style

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

/**
 * boldText defaults to {2, 4}, so both optional segments are bold unless the caller passes
 * emptySet(). Only the numbers 2 and 4 are ever checked.
 */
@Composable
fun CustomTextStyle(
    text1: String? = null,
    color1: Color = MaterialTheme.colors.onSurface,
    text2: String? = null,
    color2: Color = MaterialTheme.colors.onSurface,
    text3: String? = null,
    color3: Color = MaterialTheme.colors.onSurface,
    text4: String? = null,
    color4: Color = MaterialTheme.colors.onSurface,
    textSize: TextUnit = TextUnit.Unspecified,
    boldText: Set<Int> = setOf(2, 4),
) {
    val annotatedString = buildAnnotatedString {
        // Text 1
        withStyle(
            style = SpanStyle(color = color1)
        ) {
            // A null text1 adds no characters, so the output starts directly with text2.
            append(text1 ?: "")
        }

        // Text 2
        if (text2 != null) {
            withStyle(
                style = SpanStyle(
                    color = color2,
                    fontWeight = if (boldText.contains(2)) FontWeight.Bold else FontWeight.Normal
                )
            ) {
                append(AnnotatedString(text2))
            }
        } else {
            // Appending an empty string adds nothing, so for example text1 "A" and text3 "B"
            // render as "AB".
            append("")
        }

        // Text 3
        withStyle(
            style = SpanStyle(color = color3)
        ) {
            append(text3 ?: "")
        }

        // Text 4
        if (text4 != null) {
            withStyle(
                style = SpanStyle(
                    color = color4,
                    fontWeight = if (boldText.contains(4)) FontWeight.Bold else FontWeight.Normal
                )
            ) {
                append(AnnotatedString(text4))
            }
        } else {
            append("")
        }
    }
    // Leaving textSize Unspecified lets Text take its size from the surrounding style.
    Text(
        text = annotatedString,
        fontSize = textSize
    )
}

/*
 * Draws a warning banner as a full-width bordered box holding a tinted icon and annotated text,
 * taking its colors, shape, spacing and text style from ICTheme. The caller supplies the
 * AnnotatedString, so per-span colors are set by the caller. The icon defaults to a drawable
 * resource and is tinted with textFour, the same color as the border. The preview builds a
 * two-span message and renders the banner inside AppTheme.
 */
package br.com.velrerix.uids.widgets.alert

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.com.velrerix.uids.theme.AppTheme
import br.com.velrerix.uids.theme.ICTheme

import br.com.velrerix.R

/**
 * Estilo de warning
 *
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun ICStyleWarning(
    modifier: Modifier = Modifier,
    imageAlert: Painter = painterResource(R.drawable.ic_out_info),
    text: AnnotatedString,
) {
    // The caller's modifier is applied first, so anything it adds sits outside the border. Because
    // border comes before padding, the padding falls inside the border.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .border(BorderStroke(1.dp, ICTheme.colors.textFour), ICTheme.shapes.medium)
                .padding(
                    horizontal = ICTheme.spacing.medium,
                    vertical = ICTheme.spacing.small,
                ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The theme's small gap is used both as vertical padding and between icon and text.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(ICTheme.spacing.small),
        ) {
            // A null contentDescription marks the icon as decorative for accessibility, leaving
            // the text to carry the message. The icon is always drawn at 24dp, whatever the
            // painter's own size.
            Icon(
                painter = imageAlert,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(24.dp),
                tint = ICTheme.colors.textFour,
            )
            // body.small (12sp, 16sp line height) is the base style for the text. Colors set on
            // individual spans override it.
            Text(
                text = text,
                style = ICTheme.typography.body.small,
            )
        }
    }
}

@Suppress("ktlint:standard:function-naming")
@Preview
@Composable
fun ICStyleWarningPrev() {
    // The first span uses textFour to match the border and icon. The second uses textPrimary, and
    // its leading space separates it from the first.
    val text =
        buildAnnotatedString {
            withStyle(
                style =
                    SpanStyle(
                        color = ICTheme.colors.textFour,
                    ),
            ) { append("Texto de alerta!") }
            withStyle(
                style =
                    SpanStyle(
                        color = ICTheme.colors.textPrimary,
                    ),
            ) { append(" Cuidado!.") }
        }
    AppTheme {
        ICStyleWarning(
            text = text,
        )
    }
}

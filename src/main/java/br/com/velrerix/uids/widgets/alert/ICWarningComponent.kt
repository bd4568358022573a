/*
 * Draws a full-width warning banner: an outlined box in the theme's warning colour that holds one
 * row, with a tinted icon followed by a line of text. Every colour, shape, spacing and text style
 * is read from ICTheme during composition.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme

/**
 * Only the text is required. The icon defaults to the ic_out_info drawable, and the caller's
 * modifier is applied before the built-in width, border and padding.
 */
@Composable
fun ICWarningComponent(
    modifier: Modifier = Modifier,
    imageAlert: Painter = painterResource(id = R.drawable.ic_out_info),
    text: String,
) {
    // Padding comes after the border in the chain, so the small horizontal and medium vertical
    // gaps sit inside the outline, between it and the row.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(
                BorderStroke(1.dp, ICTheme.colors.warning),
                ICTheme.shapes.medium
            )
            .padding(
                horizontal = ICTheme.spacing.small,
                vertical = ICTheme.spacing.medium
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The icon and text are centred on each other vertically, with a medium gap between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(ICTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no content description, accessibility services skip the icon and read only the
            // text. The tint recolours the painter to match the border.
            Icon(
                painter = imageAlert,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ICTheme.colors.warning
            )

            Text(
                text = text,
                color = ICTheme.colors.text,
                style = ICTheme.typography.label.medium
            )
        }
    }
}

/**
 * Preview only. It needs VelreRixTheme, because the component reads its colours, shapes and
 * spacing from ICTheme.
 */
@Preview
@Composable
fun ICWarningComponentPrev() {
    VelreRixTheme {
        ICWarningComponent(
            text = "Você não possui nenhum acesso.",
        )
    }
}

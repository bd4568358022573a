/*
 * Wraps the Material 3 floating action button in the design system's look: the shape comes from
 * ICTheme.shapes.button, the container takes the color argument (theme primary by default), and
 * the icon colour is derived from that container colour. Two overloads differ only in whether the
 * icon is a Painter or an ImageVector. A preview shows the vector overload inside VelreRixTheme.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme

@Composable
fun ICFloatingActionButton(
    modifier: Modifier = Modifier,
    icon: Painter,
    onClick: () -> Unit,
    color: Color = ICTheme.colors.primary,
) {
    // contentColorFor returns the theme's matching "on" colour when color is one of the Material
    // colour scheme's entries, and otherwise falls back to the current LocalContentColor.
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = ICTheme.shapes.button,
        containerColor = color,
        contentColor = contentColorFor(color)
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce no label for the button.
        Icon(
            painter = icon,
            contentDescription = null
        )
    }
}

@Composable
fun ICFloatingActionButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    onClick: () -> Unit,
    color: Color = ICTheme.colors.primary,
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = ICTheme.shapes.button,
        containerColor = color,
        contentColor = contentColorFor(color)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null
        )
    }
}

@Preview
@Composable
private fun ICFloatingActionButtonVectorPrev() {
    // The button is previewed inside VelreRixTheme so the ICTheme defaults are read under the app
    // theme.
    VelreRixTheme {

        Row {
            ICFloatingActionButton(
                modifier = Modifier.padding(16.dp),
                icon = Icons.Filled.Add,
                onClick = {},
            )
        }
    }
}

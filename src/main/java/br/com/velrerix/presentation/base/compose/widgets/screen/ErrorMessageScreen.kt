/*
 * Draws an error state as a padded column: a caller-supplied icon, a title in the theme's h6 style
 * and, when given, a secondary message below it.
 */
package br.com.velrerix.presentation.base.compose.widgets.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R.color as ColorRes

@Composable
fun ErrorMessageScreen(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    title: String,
    text: String? = null,
) {
    // The 16.dp padding comes after the caller's modifier, so it sits inside any size or
    // background the caller sets.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        icon()

        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = title,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h6,
        )

        // A null text draws nothing, so no 24.dp gap is left under the title.
        if (text != null) {
            // The color comes from the on_surface_variant resource, not from MaterialTheme.colors.
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = text,
                color = colorResource(id = ColorRes.on_surface_variant),
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}

/*
 * Shows a full-screen busy state: an indeterminate spinner with a caption under it, both centered
 * together on the screen.
 */
package br.com.velrerix.presentation.base.compose.widgets.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * With the default empty text the Text is still composed, so the 16.dp gap below the spinner
 * remains.
 */
@Composable
fun LoadingScreen(
    text: String = "",
    color: Color = MaterialTheme.colors.primary
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the spinner takes the color parameter; the caption always uses the theme's
            // onSurface color.
            CircularProgressIndicator(color = color)

            Text(
                text = text,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

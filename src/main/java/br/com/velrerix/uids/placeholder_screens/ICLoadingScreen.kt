/*
 * Fills the available space and centres a circular progress indicator above a caption, with a
 * 16.dp gap between them. The colours and text style come from ICTheme during composition.
 */
package br.com.velrerix.uids.placeholder_screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICTheme

@Composable
fun ICLoadingScreen(
    text: String = "",
    color: Color = ICTheme.colors.accent,
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                color = color
            )

            // This Text is still placed when the text is the default empty string. The 16.dp gap
            // therefore still applies, and the spinner sits slightly above the exact centre of the
            // box.
            Text(
                text = text,
                color = ICTheme.colors.onSurface,
                style = ICTheme.typography.body.level02
            )
        }
    }
}

/*
 * Draws a full-width, rounded linear progress bar whose fill color is picked from the theme by how
 * far the progress is. The color is chosen first and then passed with the track color and clipped
 * modifier to LinearProgressIndicator. The previews cover each color branch.
 */
package br.com.velrerix.uids.widgets.progress_bar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICAppTheme
import br.com.velrerix.uids.theme.ICTheme

@Composable
fun ICProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    height: Dp = 8.dp,
) {
    // Below half is shown as an error, exactly half as a warning, above half as a success
    val color = when {
        progress < 0.5f -> ICTheme.colors.error
        // The comparison is exact float equality, so only 0.5f itself gives the warning color:
        // 0.49f falls in the error branch and 0.51f in the success branch.
        progress == 0.5f -> ICTheme.colors.warning
        else -> ICTheme.colors.success
    }
    val trackColor = ICTheme.colors.track

    // Progress is passed through unchanged. Clipping to the theme's medium shape rounds the bar's
    // corners, and StrokeCap.Round rounds the ends of the fill.
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(ICTheme.shapes.medium),
        color = color,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
    )
}

@Preview
@Composable
private fun ICProgressBarGreenPrev() {
    ICAppTheme {
        // 0.75f is above half and takes the success color.
        ICProgressBar(progress = 0.75f)
    }
}

@Preview
@Composable
private fun ICProgressBarRedPrev() {
    ICAppTheme {
        ICProgressBar(progress = 0.15f)
    }
}

@Preview
@Composable
private fun ICProgressBarYellowPrev() {
    ICAppTheme {
        // 0.5f matches the equality branch and takes the warning color.
        ICProgressBar(progress = 0.5f)
    }
}

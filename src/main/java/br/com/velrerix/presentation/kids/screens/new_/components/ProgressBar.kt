/*
 * Draws a full-width linear progress bar whose fill is progress divided by totalSteps; for
 * example, 1 of 2 pages gives 0.5.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** How far the form is: progress of totalSteps pages. */
@Composable
fun ProgressBar(totalSteps: Int, progress: Int) {
    LinearProgressIndicator(
        progress = progress.toFloat() / totalSteps,
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
    )
}

/*
 * Holds a shared top bar composable for the available-journey screen, titled from a string
 * resource, whose back action does nothing.
 */
package br.com.velrerix.presentation.journey.screens.available_journey.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.uids.widgets.top_bar.ICTopBar

internal object ComposableSingletons {
    val topBar: @Composable () -> Unit = {
        ICTopBar(
            title = stringResource(R.string.available_journey),
            onBackPressed = { }
        )
    }
}

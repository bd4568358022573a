/*
 * Renders pull-to-refresh around the caller's content by passing the given state and refresh
 * callback straight to accompanist's SwipeRefresh and replacing only its indicator. The indicator
 * colors default to the Material theme's primary and onPrimary, read at the call site, so they
 * follow the current theme unless overridden.
 */
package br.com.velrerix.presentation.base.compose.widgets.swipe_refresh

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * Wraps SwipeRefresh with an indicator whose colors and scaling can be customized.
 */
@Composable
fun CustomSwipeRefresh(
    swipeRefreshState: SwipeRefreshState,
    onRefresh: () -> Unit,
    indicatorBackgroundColor: Color = MaterialTheme.colors.primary,
    indicatorContentColor: Color = MaterialTheme.colors.onPrimary,
    indicatorScale: Boolean = true,
    content: @Composable () -> Unit
) {
    // The indicator lambda receives the trigger distance from SwipeRefresh and forwards it
    // unchanged, so the indicator's pull progress matches the threshold at which onRefresh fires.
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = onRefresh,
        indicator = { state, refreshTrigger ->
            SwipeRefreshIndicator(
                state = state,
                refreshTriggerDistance = refreshTrigger,
                scale = indicatorScale,
                backgroundColor = indicatorBackgroundColor,
                contentColor = indicatorContentColor
            )
        },
        content = { content() }
    )
}

package br.com.velrerix.presentation.journey.screens.menu.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.StringRes
import br.com.velrerix.uids.widgets.top_bar.ICTopBar

// Shared composable lambdas used by the journey menu screen.
object ComposableSingletonsJourneyMenuScreenKt {
    /**
     * Top bar with the journey option title; its callback is empty, so whatever action ICTopBar
     * wires to it does nothing here.
     */
    val lambda1: @Composable () -> Unit = {
        ICTopBar(
            stringResource(StringRes.option_journey),
            { },
        )
    }

    /**
     * Menu content over the full journeyMenuItems() list, with item clicks ignored.
     */
    val lambda2: @Composable () -> Unit = {
        journeyMenuContent(
            journeyMenuList = journeyMenuItems(),
            onClickMenuItem = { },
        )
    }
}

/*
 * Shows a journey menu screen in Compose: a scaffold with a top bar and a lazy list of menu
 * entries that open other journey screens. getJourneyMenu builds the entries, JourneyMenuScreen
 * wires the back button to the given OnBackPressedDispatcher and item clicks to
 * NavHostController.navigate, and JourneyMenu draws each entry as a JourneyTrailItem. A click
 * turns the entry's screen into its route string, which then goes to navigate. Two previews show
 * the top bar alone and the whole screen.
 */
package br.com.velrerix.presentation.journey.screens.menu.components

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.journey.navigation.JourneyScreen
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme
import br.com.velrerix.uids.widgets.top_bar.ICTopBar
import journey.JourneyMenuItem

/**
 * Must be composable because stringResource reads resources from the composition; the list is
 * built again each time the scaffold content recomposes, not cached.
 */
@Composable
private fun getJourneyMenu(): List<JourneyMenuItem> {
    return listOf(
        JourneyMenuItem(
            screen = JourneyScreen.MyJourney,
            iconRes = DrawableResourceIds.ic_menu_my_trail,
            title = stringResource(id = StringRes.my_journeys),
        ),
        JourneyMenuItem(
            screen = JourneyScreen.AvailableJourney,
            iconRes = DrawableResourceIds.ic_menu_available_trail,
            title = stringResource(id = StringRes.available_journey),
        )
    )
}

@Composable
fun JourneyMenuScreen(
    navHostController: NavHostController,
    backPressedDispatcher: OnBackPressedDispatcher,
) {
    // The scaffold's padding values go to the list modifier, so the entries start below the top
    // bar instead of under it.
    Scaffold(
        topBar = {
            ICTopBar(
                title = stringResource(id = StringRes.option_journey),
                onBackPressed = {
                    backPressedDispatcher.onBackPressed()
                }
            )
        },
        content = { paddingValues ->
            JourneyMenu(
                modifier = Modifier.padding(paddingValues)
                    .fillMaxSize(),
                menu = getJourneyMenu(),
                onItemClick = { route ->
                    navHostController.navigate(route = route)
                }
            )
        }
    )
}

@Composable
private fun JourneyMenu(
    modifier: Modifier = Modifier,
    menu: List<JourneyMenuItem>,
    onItemClick: (String) -> Unit,
) {
    // No top content padding is set here, since the scaffold padding already covers the top bar;
    // the sides and bottom use the theme's content padding.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = VelreRixTheme.spacing.contentPadding,
            end = VelreRixTheme.spacing.contentPadding,
            bottom = VelreRixTheme.spacing.contentPadding,
        ),
        verticalArrangement = Arrangement.spacedBy(VelreRixTheme.spacing.itemGap)
    ) {
        // The click lambda is remembered with item and onItemClick as keys, so it is rebuilt only
        // when either of them changes.
        items(menu) { item ->
            JourneyTrailItem(
                iconResource = item.iconRes,
                name = item.title,
                onClick = remember(item, onItemClick) {
                    {
                        // Only the known journey screens navigate; other screens are ignored
                        when (item.screen) {
                            // For example, tapping the MyJourney entry passes
                            // JourneyScreen.MyJourney.route to onItemClick, which navigates to it.
                            JourneyScreen.MyJourney -> onItemClick(JourneyScreen.MyJourney.route)
                            JourneyScreen.AvailableJourney -> onItemClick(JourneyScreen.AvailableJourney.route)
                            else -> Unit
                        }
                    }
                }
            )
        }
    }
}

@JourneyGroupPrev
@Composable
private fun TopBarPrev() {
    ICTheme {
        ICTopBar(
            title = stringResource(id = StringRes.option_journey),
            onBackPressed = {}
        )
    }
}

@JourneyGroupPrev
@Composable
private fun JourneyMenuScreenPrev() {
    ICTheme {
        // The preview passes a new nav controller and a dispatcher that is not tied to any
        // activity.
        JourneyMenuScreen(
            navHostController = rememberNavController(),
            backPressedDispatcher = OnBackPressedDispatcher()
        )
    }
}

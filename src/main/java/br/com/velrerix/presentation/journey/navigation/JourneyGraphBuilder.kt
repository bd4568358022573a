/*
 * Registers the journey feature's five destinations on a navigation graph, each through
 * animatedComposable under the route of a JourneyScreen object. Each destination passes the shared
 * NavHostController to its screen. Four of them get their view model from Koin inside the
 * destination's content, so it is tied to that back stack entry; the menu gets the back pressed
 * dispatcher instead. The two detail destinations take their input differently: my journey detail
 * parses an id from its route, while available journey detail reads a whole trail object left in
 * the previous entry's saved state.
 */
package br.com.velrerix.presentation.journey.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument

import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.base.compose.navigation.animatedComposable
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey.components.AvailableJourneyScreen
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.components.AvailableJourneyDetailScreen
import br.com.velrerix.presentation.journey.screens.menu.components.JourneyMenuScreen
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.components.MyJourneyScreen
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.components.MyJourneyDetailScreen

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

// -----------------------------------------------------------------------------------
// Menu
// -----------------------------------------------------------------------------------

fun NavGraphBuilder.journeyMenu(navHostController: NavHostController, onBackPressedDispatcher: OnBackPressedDispatcher) {
    // The menu has no view model and no arguments; it handles back presses through the dispatcher
    // it is given.
    animatedComposable(
        route = JourneyScreen.JourneyMenu.route,
    ) {
        JourneyMenuScreen(
            navHostController = navHostController,
            backPressedDispatcher = onBackPressedDispatcher,
        )
    }
}

// -----------------------------------------------------------------------------------
// My journey
// -----------------------------------------------------------------------------------

fun NavGraphBuilder.myJourney(navHostController: NavHostController) {
    animatedComposable(
        route = JourneyScreen.MyJourney.route,
    ) {
        // Resolved without parameters, within this entry's composition, so returning to the same
        // entry reuses the instance.
        val myJourneyViewModel = koinViewModel<MyJourneyViewModel>()
        MyJourneyScreen(
            navHostController = navHostController,
            viewModel = myJourneyViewModel,
        )
    }
}

/**
 * Expects routes built by JourneyScreen.MyJourneyDetail.createRoute, which fill the id placeholder
 * in the route pattern.
 */
fun NavGraphBuilder.myJourneyDetail(navHostController: NavHostController) {
    animatedComposable(
        route = JourneyScreen.MyJourneyDetail.route,
        arguments = listOf(
            navArgument(JourneyScreen.MyJourneyDetail.argName) {
                // Navigation's LongType cannot be nullable, so the id is declared as a string and
                // converted to Long in the content below.
                type = NavType.StringType
                nullable = true
            },
        ),
    ) {
        // The argument is declared nullable, so a missing segment yields 0 as the trail id; a
        // non-numeric value makes toLong throw NumberFormatException.
        val journeyTrailId = it.arguments?.getString(JourneyScreen.MyJourneyDetail.argName)?.toLong() ?: 0L

        // The parsed id reaches the view model as a Koin parameter; for example, the route
        // my_journey_detail/42 yields 42L here.
        val myJourneyDetailViewModel = koinViewModel<MyJourneyDetailViewModel>(
            parameters = { parametersOf(journeyTrailId) },
        )
        MyJourneyDetailScreen(
            navHostController = navHostController,
            viewModel = myJourneyDetailViewModel,
        )
    }
}

// -----------------------------------------------------------------------------------
// Available journey
// -----------------------------------------------------------------------------------

fun NavGraphBuilder.availableJourney(navHostController: NavHostController) {
    // Opens the list from which available journey detail is reached, since that detail reads its
    // trail from the entry before it.
    animatedComposable(
        route = JourneyScreen.AvailableJourney.route,
    ) {
        val availableJourneyViewModel = koinViewModel<AvailableJourneyViewModel>()
        AvailableJourneyScreen(
            viewModel = availableJourneyViewModel,
            navHostController = navHostController,
        )
    }
}

fun NavGraphBuilder.availableJourneyDetail(navHostController: NavHostController) {
    // No navArgument is declared because this route has no placeholder; the data travels through
    // saved state instead.
    animatedComposable(
        route = JourneyScreen.AvailableJourneyDetail.route,
    ) {
        // The trail is read from the saved state of the previous back stack entry (the list), not
        // from the route, so the caller must put it there under argName before navigating; if
        // absent, null is passed to the view model.
        val parameters = {
            val availableJourneyTrail = navHostController.previousBackStackEntry?.savedStateHandle?.get<AvailableJourneyTrail?>(JourneyScreen.AvailableJourneyDetail.argName)
            parametersOf(availableJourneyTrail)
        }

        // The lambda is handed to Koin unevaluated, so the saved state lookup runs when Koin
        // resolves the parameters, not when the lambda is defined.
        val availableJourneyDetailViewModel = koinViewModel<AvailableJourneyDetailViewModel>(
            parameters = parameters,
        )

        AvailableJourneyDetailScreen(
            navHostController = navHostController,
            viewModel = availableJourneyDetailViewModel,
        )
    }
}

/*
 * Defines each journey destination as a sealed object that pairs a route with an argument key,
 * passed on to Screens. Where a destination has no argument, the key repeats the route. Two
 * objects add navigation helpers: one builds a route with an id segment, the other hands a trail
 * over through saved state.
 */
package br.com.velrerix.presentation.journey.navigation

import androidx.navigation.NavHostController
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.base.compose.navigation.Screens

// -----------------------------------------------------------------------------------
// Journey screens
// -----------------------------------------------------------------------------------

sealed class JourneyScreen(
    route: String,
    argName: String,
) : Screens(route, argName) {
    data object JourneyMenu : JourneyScreen(
        "journey_menu",
        "journey_menu",
    )

    data object MyJourney : JourneyScreen(
        "my_journey",
        "my_journey",
    )

    data object MyJourneyDetail : JourneyScreen(
        "my_journey_detail/{my_journey_detail_key}",
        "my_journey_detail_key",
    ) {
        /**
         * Fills the placeholder of the route pattern above, for example createRoute(42) returns
         * my_journey_detail/42.
         */
        fun createRoute(id: Long) = "my_journey_detail/$id"
    }

    data object AvailableJourney : JourneyScreen(
        "available_journey",
        "available_journey",
    )

    data object AvailableJourneyDetail : JourneyScreen(
        "available_journey_detail",
        "available_journey_detail",
    ) {
        /** Leaves the trail in the saved state of the entry being left, which the detail reads as its previous entry. */
        fun navigate(navController: NavHostController, journey: AvailableJourneyTrail) {
            // This must come before navigate, because afterwards the current entry is the detail
            // itself, not the entry it reads as previous.
            navController.currentBackStackEntry?.savedStateHandle?.set(argName, journey)
            navController.navigate(route)
        }
    }
}

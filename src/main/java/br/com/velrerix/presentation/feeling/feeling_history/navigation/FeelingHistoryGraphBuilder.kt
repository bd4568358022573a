package br.com.velrerix.presentation.feeling.feeling_history.navigation

import android.app.Activity
import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import br.com.velrerix.presentation.base.compose.navigation.animatedComposable
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryHomeScreen
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Adds the feeling-history home destination to the graph. The dispatcher and activity are passed
 * to the screen unchanged.
 */
fun NavGraphBuilder.feelingHistoryHome(onBackPressedDispatcher: OnBackPressedDispatcher, activity: Activity) {
    // The declared argument is keyed by the screen's name, which is the same string as its route; the route
    // carries no value for it, so it must be nullable.
    animatedComposable(
        route = FeelingHistoryScreen.HomeScreen.route,
        arguments = listOf(navArgument(FeelingHistoryScreen.HomeScreen.name) { type = NavType.StringType; nullable = true })
    ) {
        // koinViewModel resolves the view model from Koin for the current view-model store owner,
        // here the navigation entry.
        FeelingHistoryHomeScreen(
            backPressedDispatcher = onBackPressedDispatcher,
            activity = activity,
            viewModel = koinViewModel<FeelingHistoryViewModel>()
        )
    }
}

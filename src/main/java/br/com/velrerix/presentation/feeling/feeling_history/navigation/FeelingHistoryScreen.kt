/*
 * Declares the feeling history navigation destinations; the home screen uses the same string as
 * its route and its name.
 */
package br.com.velrerix.presentation.feeling.feeling_history.navigation

import br.com.velrerix.presentation.base.compose.navigation.Screens

sealed class FeelingHistoryScreen(
    route: String,
    name: String
) : Screens(route, name) {
    object HomeScreen : FeelingHistoryScreen(
        route = "feeling_history_home",
        name = "feeling_history_home"
    )
}

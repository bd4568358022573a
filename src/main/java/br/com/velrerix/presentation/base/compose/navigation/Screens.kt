package br.com.velrerix.presentation.base.compose.navigation

import androidx.navigation.NavHostController

/**
 * A destination of a Compose navigation graph: its route and the name of its argument.
 */
abstract class Screens(val route: String, val argName: String) {
    val name: String
        get() = argName

    open fun navigate(navController: NavHostController) = navController.navigate(route)

    companion object {
        fun navigate(route: String, navController: NavHostController) = navController.navigate(route)
    }
}

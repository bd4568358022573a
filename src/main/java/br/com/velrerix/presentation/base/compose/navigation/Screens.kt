package br.com.velrerix.presentation.base.compose.navigation

import androidx.navigation.NavHostController

/**
 * A destination of a Compose navigation graph: its route and the name of its argument.
 */
abstract class Screens(val route: String, val argName: String) {
    /**
     * Returns argName, never the route.
     */
    val name: String
        get() = argName

    /**
     * Open so a subclass can put its argument into the route before navigating.
     */
    open fun navigate(navController: NavHostController) = navigate(route, navController)

    companion object {
        /** Goes to [route]; when it is already on the back stack, pops back to it instead of pushing a second copy. */
        fun navigate(route: String, navController: NavHostController) =
            navController.navigate(route) { popUpTo(route) { inclusive = true } }
    }
}

package br.com.velrerix.presentation.base.compose.navigation

import androidx.navigation.NavHostController

/** Pops everything above [root] and opens [requestRoute] on top of it. */
fun NavHostController.clearBackStack(root: String, requestRoute: String) {
    // Without inclusive, popUpTo keeps root itself on the back stack.
    navigate(requestRoute) { popUpTo(root) }
}

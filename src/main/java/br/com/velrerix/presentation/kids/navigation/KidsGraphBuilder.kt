/*
 * Registers the kids section's destinations into a navigation graph, one extension function per
 * screen, each meant to be called while a NavHost graph is being built. Every function follows the
 * same path: animatedComposable binds a route taken from KidsNavigation, the body resolves that
 * screen's view model through Koin, and the screen is rendered with the shared NavHostController
 * so it can navigate onward or pop back. The detail and guardian-form routes also read an optional
 * id from the back-stack entry's arguments and pass it to the screen as an Int. Only the home
 * route receives the activity's OnBackPressedDispatcher.
 */
package br.com.velrerix.presentation.kids.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument

import br.com.velrerix.presentation.base.compose.navigation.animatedComposable
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInMainScreen
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterMainScreen
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutMainScreen
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationViewModel
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailMainScreen
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.GuardianFormScreen
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansScreen
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeScreen
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewScreen
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.notification.KidsNotificationScreen
import br.com.velrerix.presentation.kids.screens.notification.KidsNotificationViewModel
import br.com.velrerix.presentation.kids.screens.qr_code.QrCodeViewModel
import br.com.velrerix.presentation.kids.screens.qr_code.CheckInQrCodeMainScreen
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationScreen

import org.koin.androidx.compose.koinViewModel

/**
 * Adds the home destination and forwards the OnBackPressedDispatcher supplied by the caller; no
 * other route in this file receives it.
 */
fun NavGraphBuilder.addKidsListRoute(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher,
) {
    animatedComposable(KidsNavigation.HomeDestination.route) {
        // koinViewModel is called inside the composable content, so the instance is resolved
        // against this destination's back-stack entry and kept for as long as that entry stays on
        // the stack.
        val viewModel = koinViewModel<KidsHomeViewModel>()
        KidsHomeScreen(
            navHostController = navHostController,
            backPressedDispatcher = onBackPressedDispatcher,
            viewModel = viewModel,
        )
    }
}

/**
 * Adds the notifications destination, which declares no route arguments.
 */
fun NavGraphBuilder.addKidsNotificationRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.NotificationDestination.route) {
        val viewModel = koinViewModel<KidsNotificationViewModel>()
        KidsNotificationScreen(
            navHostController = navHostController,
            viewModel = viewModel
        )
    }
}

/**
 * Adds the kid detail destination, whose route carries an optional kid id under the name given by
 * DetailDestination.argName.
 */
fun NavGraphBuilder.addKidsDetailRoute(navHostController: NavHostController) {
    animatedComposable(
        route = KidsNavigation.DetailDestination.route,
        arguments = listOf(
            navArgument(KidsNavigation.DetailDestination.argName) {
                // Navigation's IntType cannot be declared nullable, so the optional id is declared
                // as a nullable string and converted to Int below.
                type = NavType.StringType
                nullable = true
            }
        )
    ) {
        val viewModel = koinViewModel<KidsDetailViewModel>()

        // A missing bundle or missing argument gives null, which the screen receives unchanged; a
        // value such as "42" becomes 42, while a non-numeric string makes toInt throw
        // NumberFormatException during composition.
        val kidId = it.arguments?.getString(KidsNavigation.DetailDestination.argName)?.toInt()

        KidsDetailMainScreen(
            navHostController = navHostController,
            viewModel = viewModel,
            kidId = kidId,
        )
    }
}

/**
 * Adds the check-in destination; like the other argument-less routes, it needs only its route
 * string and a Koin-resolved view model.
 */
fun NavGraphBuilder.addKidsCheckInRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.CheckInDestination.route) {
        val viewModel = koinViewModel<KidsCheckInViewModel>()
        KidsCheckInMainScreen(
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

fun NavGraphBuilder.addKidsNewRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.NewKidDestination.route) {
        val viewModel = koinViewModel<KidsNewViewModel>()
        KidsNewScreen(
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

/**
 * Adds the QR-code check-in destination, backed by QrCodeViewModel.
 */
fun NavGraphBuilder.addCheckInQrCodeRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.CheckInQrCodeDestination.route) {
        val viewModel = koinViewModel<QrCodeViewModel>()
        CheckInQrCodeMainScreen(
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

/**
 * Adds the printer check-in destination, backed by CheckInWithPrinterViewModel.
 */
fun NavGraphBuilder.addCheckInWithPrinterRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.CheckInWithPrinterDestination.route) {
        val viewModel = koinViewModel<CheckInWithPrinterViewModel>()
        CheckInWithPrinterMainScreen(
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

/**
 * Adds the checkout destination, which declares no route arguments.
 */
fun NavGraphBuilder.addKidsCheckoutRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.CheckOutDestination.route) {
        val viewModel = koinViewModel<KidsCheckoutViewModel>()
        KidsCheckoutMainScreen(
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

/**
 * Adds the guardians list destination.
 */
fun NavGraphBuilder.addKidsGuardiansRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.GuardiansDestination.route) {
        val viewModel = koinViewModel<KidsGuardiansViewModel>()
        KidsGuardiansScreen(
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

/**
 * Adds the guardian form destination, using the same nullable string id pattern as the detail
 * route but keyed by GuardianFormDestination.argName.
 */
fun NavGraphBuilder.addKidsGuardianFormRoute(navHostController: NavHostController) {
    animatedComposable(
        route = KidsNavigation.GuardianFormDestination.route,
        arguments = listOf(
            navArgument(KidsNavigation.GuardianFormDestination.argName) {
                type = NavType.StringType
                nullable = true
            }
        )
    ) {
        val viewModel = koinViewModel<KidsGuardiansFormViewModel>()
        // Null when no id was passed, otherwise parsed with toInt, so "7" yields 7 for the screen,
        // while a non-numeric value throws before the screen is called.
        val guardianId = it.arguments
            ?.getString(KidsNavigation.GuardianFormDestination.argName)
            ?.toInt()

        GuardianFormScreen(
            navHostController = navHostController,
            viewModel = viewModel,
            guardianId = guardianId,
        )
    }
}

/**
 * Adds the reservations destination.
 */
fun NavGraphBuilder.addKidsReservationRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.ReservationDestination.route) {
        val viewModel = koinViewModel<KidsReservationViewModel>()
        KidsReservationScreen(
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

/**
 * Adds the new reservation destination, rendered by CreateKidsReservationMainScreen with its own
 * CreateKidsReservationViewModel.
 */
fun NavGraphBuilder.addKidsNewReservationRoute(navHostController: NavHostController) {
    animatedComposable(KidsNavigation.NewReservationDestination.route) {
        val viewModel = koinViewModel<CreateKidsReservationViewModel>()
        CreateKidsReservationMainScreen(
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

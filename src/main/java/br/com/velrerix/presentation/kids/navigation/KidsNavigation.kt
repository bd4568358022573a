package br.com.velrerix.presentation.kids.navigation

import androidx.navigation.NavHostController
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.base.compose.navigation.Screens
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI

/**
 * The routes of the kids graph, one object each; the other names the screens use for a route are
 * aliases in the companion. A payload travels in the new entry's saved state under the key its
 * destination reads.
 */
sealed class KidsNavigation(
    route: String,
    argName: String,
) : Screens(route, argName) {

    /** Back to a fresh kids list: the old home entry and all above it are dropped. */
    data object HomeDestination : KidsNavigation("kids_home", "kids_home") {
        override fun navigate(navController: NavHostController) {
            // Popping up to home inclusively leaves just the new home entry, with nothing from the
            // old visit beneath it.
            navController.navigate(route) { popUpTo(route) { inclusive = true } }
        }
    }

    data object NotificationDestination : KidsNavigation("kids_notification", "kids_notification")

    data object DetailDestination : KidsNavigation("kids_detail?kid_id={kid_id}", "kid_id") {
        fun navigate(navController: NavHostController, kidId: Int) {
            // The id fills the optional kid_id query argument, e.g. 12 gives
            // "kids_detail?kid_id=12".
            navController.navigate("kids_detail?kid_id=$kidId")
        }
    }

    data object NewKidDestination : KidsNavigation("kids_new", "kids_new") {
        const val kidArgumentKey = "kid"

        /** Opens the form to edit the kid. */
        fun navigateWithKid(navController: NavHostController, kid: Kid) {
            navController.navigate(route)
            // The payload is set after navigate, so currentBackStackEntry is already the new form
            // entry. Setting it first would put it on the screen being left.
            navController.currentBackStackEntry?.savedStateHandle?.set(kidArgumentKey, kid)
        }
    }

    data object CheckInDestination : KidsNavigation("kids_check_in", "kids_check_in") {
        const val kidsArgumentKey = "kids"

        /** A fresh check-in over the kids list. */
        override fun navigate(navController: NavHostController) {
            // Without inclusive, home stays on the stack and everything above it is dropped, so
            // back leads to the kids list.
            navController.navigate(route) { popUpTo(HomeDestination.route) }
        }

        fun navigateWithKids(navController: NavHostController, kids: List<Kid>) {
            navController.navigate(route)
            // The list is copied into an ArrayList, a list type a Bundle can hold, before it is
            // stored.
            navController.currentBackStackEntry?.savedStateHandle?.set(kidsArgumentKey, ArrayList(kids))
        }
    }

    data object CheckInQrCodeDestination : KidsNavigation("kids_check_in_qr_code", "kids_check_in_qr_code") {
        const val argumentKey = "qr_code"

        fun navigateWith(navController: NavHostController, qrCodeUI: QrCodeUI) {
            navController.navigate(route)
            navController.currentBackStackEntry?.savedStateHandle?.set(argumentKey, qrCodeUI)
        }
    }

    /** The printer's cards travel under this destination's route. */
    data object CheckInWithPrinterDestination : KidsNavigation("kids_check_in_printer", "kids_check_in_printer") {
        fun navigateWith(navController: NavHostController, printerUI: PrinterUI) {
            navController.navigate(route)
            // The key is the route string itself, so the printer screen must read under the same
            // route.
            navController.currentBackStackEntry?.savedStateHandle?.set(route, printerUI)
        }
    }

    data object CheckOutDestination : KidsNavigation("kids_check_out", "kids_check_out") {
        /** A fresh check-out over the kids list. */
        override fun navigate(navController: NavHostController) {
            // As with check-in, home is kept and everything above it is dropped.
            navController.navigate(route) { popUpTo(HomeDestination.route) }
        }

        fun navigateFromCheckIn(navController: NavHostController) = navigate(navController)

        fun navigateWithKids(navController: NavHostController, kids: List<Kid>) {
            navController.navigate(route)
            // The list is stored under the check-in key, so check-out reads it as "kids" too.
            navController.currentBackStackEntry?.savedStateHandle?.set(CheckInDestination.kidsArgumentKey, ArrayList(kids))
        }
    }

    data object GuardiansDestination : KidsNavigation("kids_guardians", "kids_guardians")

    /** The guardian form: a new guardian (optionally of a kid just registered) or one to edit. */
    data object GuardianFormDestination : KidsNavigation("kids_guardian_form?guardian_id={guardian_id}", "guardian_id") {
        const val kidArgumentKey = "kid"

        fun navigate(navController: NavHostController, kid: Kid?) {
            // The bare route leaves guardian_id unset. The kid, which may be null, is stored under
            // "kid" on the new entry.
            navController.navigate("kids_guardian_form")
            navController.currentBackStackEntry?.savedStateHandle?.set(kidArgumentKey, kid)
        }

        fun navigateToGuardian(navController: NavHostController, guardianId: Int?) {
            // A null id gives the bare route for a new guardian, and 7 gives
            // "kids_guardian_form?guardian_id=7".
            navController.navigate("kids_guardian_form" + (guardianId?.let { "?guardian_id=$it" } ?: ""))
        }
    }

    data object ReservationDestination : KidsNavigation("kids_reservation", "kids_reservation")

    data object NewReservationDestination : KidsNavigation("kids_new_reservation", "kids_new_reservation") {
        fun navigateToKidsCreateReservation(navController: NavHostController) = navigate(navController)
    }

    /**
     * CHECK_IN_BACK repeats the home route as a literal, so both must change together. The other
     * members only alias the objects above.
     */
    companion object {
        /** Where system back leaves the check-in: the kids list. */
        const val CHECK_IN_BACK = "kids_home"

        val Main get() = HomeDestination
        val Home get() = HomeDestination
        val NavigationGraph get() = HomeDestination
        val NewKid get() = NewKidDestination
        val CheckIn get() = CheckInDestination
        val CheckOut get() = CheckOutDestination
        val Reservation get() = ReservationDestination
        val CreateReservation get() = NewReservationDestination
        val ResultDestination get() = GuardianFormDestination
        val printer get() = CheckInWithPrinterDestination
        val CheckInWithPrinterPrinterCards get() = CheckInWithPrinterDestination
        val qrCode get() = CheckInQrCodeDestination
        val QrCodePage get() = CheckInQrCodeDestination
        val QrCodePageWithMultipleKids get() = CheckInQrCodeDestination
        val QrCodeArgs get() = CheckInQrCodeDestination
    }
}

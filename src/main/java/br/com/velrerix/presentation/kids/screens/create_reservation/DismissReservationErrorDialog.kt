/*
 * Callable that hides the reservation error dialog by passing false to the supplied setter.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

class DismissReservationErrorDialog(
    private val setShowReservationErrorDialog: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        setShowReservationErrorDialog(false)
    }
}

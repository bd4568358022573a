/*
 * Callable that hides the no-classroom-available dialog by passing false to the supplied setter.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

class DismissNoClassroomAvailableDialog(
    private val setShowNoClassroomAvailableDialog: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        setShowNoClassroomAvailableDialog(false)
    }
}

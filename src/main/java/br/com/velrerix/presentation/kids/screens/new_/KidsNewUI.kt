/*
 * Immutable UI state for the new-kid flow; by default it holds step 0 and no kid.
 */
package br.com.velrerix.presentation.kids.screens.new_

import br.com.velrerix.domain.model.kids.Kid

data class KidsNewUI(
    val step: Int = 0,
    val kid: Kid? = null,
    val showCheckInOutAuthorization: Boolean = false,
    val kidsRegistrationError: String = "",
) {
    /**
     * Returns an empty string when kid or its fullName is null.
     */
    val kidName: String get() = kid?.fullName.orEmpty()
}

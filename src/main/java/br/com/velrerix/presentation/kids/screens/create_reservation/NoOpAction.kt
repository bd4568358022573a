/*
 * Shared callback that does nothing, for parameters requiring an action.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

object NoOpAction : () -> Unit {

    override fun invoke() {
        // Intentionally does nothing
    }
}

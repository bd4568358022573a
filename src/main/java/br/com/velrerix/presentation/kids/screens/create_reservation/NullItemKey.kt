/*
 * Key function that ignores its item and always returns null.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

/*
 * Puts a fragment into an activity container with one committed replace transaction.
 */
package br.com.velrerix.presentation.base.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

public fun AppCompatActivity.replaceFragment(containerId: Int, fragment: Fragment, tag: String, addToBackStack: Boolean = false) {
    val transaction = supportFragmentManager.beginTransaction()
    if (addToBackStack) {
        // The back stack entry is named with the same tag, so Back undoes this replace.
        transaction.addToBackStack(tag)
    }
    transaction.replace(containerId, fragment, tag)
    transaction.commit()
}

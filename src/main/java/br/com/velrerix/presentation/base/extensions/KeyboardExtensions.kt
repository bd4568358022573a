/*
 * Hides the soft keyboard for the fragment's activity, and does nothing when the fragment has no
 * activity.
 */
package br.com.velrerix.presentation.base.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    activity?.let {
        val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A new view stands in when nothing has focus.
        val view = it.currentFocus ?: View(it)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

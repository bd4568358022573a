package ld

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The keyboard closes only if view is attached; otherwise its token is null.
 */
fun Activity.hideSoftKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** The digits of an amount typed in reais ("R$ 50,00" gives "5000"): the value in cents. */
fun String.toRealCurrency(): String = filter { it.isDigit() }.ifEmpty { "0" }

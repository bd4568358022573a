/*
 * Hides the soft keyboard of an activity's window. hideKeyboard is just another name for hide.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardHelper {
    @JvmStatic
    fun hide(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new unattached View stands in, so currentFocus never has to be
        // null.
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) = hide(activity)
}

/*
 * show, showSnackbar and the Int overload of showError all lead to showMessage. showMessage turns
 * the resource id into text and passes it to the String showError, which is the only method that
 * builds a Snackbar.
 */
package helpers

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Short snackbars on the given view.
 */
object SnackbarHelper {
    @JvmStatic
    fun show(context: Context, view: View, @StringRes resId: Int) = showMessage(context, view, resId)

    /**
     * The string is resolved here so that the call reaches the String overload, not the Int
     * showError that calls back into showMessage.
     */
    @JvmStatic
    fun showMessage(context: Context, view: View, @StringRes resId: Int) = showError(context, view, context.getString(resId))

    @JvmStatic
    fun showSnackbar(context: Context, view: View, @StringRes resId: Int) = showMessage(context, view, resId)

    @JvmStatic
    fun showError(context: Context, view: View, @StringRes resId: Int) = showMessage(context, view, resId)

    /**
     * The snackbar uses LENGTH_LONG and is shown on the given view at once.
     */
    @JvmStatic
    fun showError(context: Context, view: View, message: String) = Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}

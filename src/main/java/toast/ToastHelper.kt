/*
 * Shows long toasts; showToast is another name for show, and both are static for Java callers.
 */
package toast

import android.content.Context
import android.widget.Toast

object ToastHelper {
    @JvmStatic
    fun show(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    @JvmStatic
    fun showToast(context: Context, message: String) = show(context, message)
}

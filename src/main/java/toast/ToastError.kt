/*
 * Shows the message as a long toast through ToastHelper; the context comes second.
 */
package toast

import android.content.Context

fun toastError(message: String, context: Context) = ToastHelper.show(context, message)

/*
 * Wraps an AlertDialog that only its Builder can create. Each setter forwards to an
 * AlertDialog.Builder and returns the same Builder for chaining, and build creates the dialog that
 * show displays.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Asks the user to confirm an action: a title, a subtitle and two buttons, made through its Builder. */
class ConfirmationDialog private constructor(private val dialog: AlertDialog) {
    fun show() = dialog.show()

    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

        // The title and subtitle are string resources, while the button texts are plain strings.
        fun setTexts(@StringRes title: Int, @StringRes subtitle: Int) = apply { builder.setTitle(title).setMessage(subtitle) }

        fun setPositiveButton(text: String, listener: (DialogInterface, Int) -> Unit) = apply { builder.setPositiveButton(text, listener) }

        fun setNegativeButton(text: String, listener: (DialogInterface, Int) -> Unit) = apply { builder.setNegativeButton(text, listener) }

        fun build() = ConfirmationDialog(builder.create())
    }
}

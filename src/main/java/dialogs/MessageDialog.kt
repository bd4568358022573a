/*
 * The settings live in the Builder and are read when onCreate inflates the layout. The close
 * button, hidden unless enabled, dismisses the dialog and then runs the close listener. The
 * positive button appears only after setPositiveButton, and its click runs the listener with this
 * dialog and BUTTON_POSITIVE.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import br.com.velrerix.databinding.DialogMessageBinding

/** A title, a message, an optional close button and one action button, made through its Builder. */
class MessageDialog private constructor(context: Context, private val builder: Builder) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(builder.cancelable)
        // A null title or message leaves the view empty.
        binding.messageDialogTitle.text = builder.title
        binding.messageDialogMessage.text = builder.message
        binding.messageDialogClose.visibility = if (builder.closeVisible) View.VISIBLE else View.GONE
        binding.messageDialogClose.setOnClickListener {
            dismiss()
            builder.onClose()
        }
        binding.messageDialogPositive.text = builder.positiveText
        binding.messageDialogPositive.visibility = if (builder.positiveText == null) View.GONE else View.VISIBLE
        // Unlike close, the positive click does not dismiss; the listener must call dismiss
        // itself, as PaymentSuccessDialog's listener does.
        binding.messageDialogPositive.setOnClickListener { builder.onPositive(this, DialogInterface.BUTTON_POSITIVE) }
    }

    class Builder(private val context: Context) {
        internal var cancelable = true
        internal var closeVisible = false
        /**
         * The defaults do nothing, so without listeners close only dismisses and the positive
         * click has no effect.
         */
        internal var onClose: () -> Unit = {}
        internal var title: String? = null
        internal var message: String? = null
        internal var positiveText: String? = null
        internal var onPositive: (DialogInterface, Int) -> Unit = { _, _ -> }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCloseButtonVisible(visible: Boolean) = apply { closeVisible = visible }

        fun setOnCloseListener(listener: () -> Unit) = apply { onClose = listener }

        fun setPositiveButton(text: String, listener: (DialogInterface, Int) -> Unit) = apply {
            positiveText = text
            onPositive = listener
        }

        fun setTitleAndMessage(title: String, message: String) = apply {
            this.title = title
            this.message = message
        }

        fun build() = MessageDialog(context, this)
    }
}

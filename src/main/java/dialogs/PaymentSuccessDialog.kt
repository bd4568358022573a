/*
 * The Builder collects an optional billet and date. On build it assembles a MessageDialog with a
 * close button, a message formatted from the date, the digits and the due date, and a got-it
 * button that dismisses. Missing values become empty strings in the message.
 */
package dialogs

import android.content.Context
import br.com.velrerix.R
import br.com.velrerix.presentation.donation.PaymentResult

/** Tells that a billet was generated, with its digits and due date. */
object PaymentSuccessDialog {
    class Builder(private val context: Context) {
        private var billet: PaymentResult.Billet? = null
        private var date: String? = null

        fun setBillet(billet: PaymentResult.Billet?) = apply { this.billet = billet }

        fun setDate(date: String?) = apply { this.date = date }

        fun build(): BaseDialog = MessageDialog.Builder(context)
            .setCloseButtonVisible(true)
            .setTitleAndMessage(
                context.getString(R.string.payment_billet_success_title),
                context.getString(R.string.payment_billet_success_msg, date.orEmpty(), billet?.digits.orEmpty(), billet?.dueDate.orEmpty()),
            )
            .setPositiveButton(context.getString(R.string.label_got_it)) { dialog, _ -> dialog.dismiss() }
            .build()
    }
}

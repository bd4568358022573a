/*
 * Maps a payment method to the string resource that labels it in the UI.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.paymentnew.PaymentMethod

class PaymentMethodLabelMapper(
    val paymentMethod: PaymentMethod
) {
    /**
     * This when is an expression with no else branch, so it must cover every PaymentMethod value
     * to compile. BOLETO and BILLET share one label.
     */
    val labelResId: Int
        get() = when (paymentMethod) {
            PaymentMethod.BOLETO, PaymentMethod.BILLET -> StringRes.payment_type_billet
            PaymentMethod.CREDIT_CARD -> StringRes.payment_type_credit_card
            PaymentMethod.PIX -> StringRes.payment_type_pix
            PaymentMethod.UNKNOWN -> StringRes.payment_type_unknown
            PaymentMethod.FREE -> StringRes.payment_type_free
            PaymentMethod.EXTERNAL -> StringRes.payment_type_external
        }
}

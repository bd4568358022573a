/*
 * Holds one donation payment option: id, title, payment methods, resource URI and currency.
 */
package br.com.velrerix.presentation.donation

import br.com.velrerix.domain.model.currency.Currency
import model.PaymentOptionsUI

data class DonationPaymentOptionUI(
    val id: Long,
    val title: String,
    val paymentOptions: PaymentOptionsUI,
    val resourceUri: String,
    val currency: Currency,
)

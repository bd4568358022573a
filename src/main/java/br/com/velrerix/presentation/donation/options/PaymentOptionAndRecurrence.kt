/*
 * Holds the latest payment option and recurrence period, so that two separate LiveData observers
 * can combine them in one readiness check.
 */
package br.com.velrerix.presentation.donation.options

import model.PaymentOptionsUI

data class PaymentOptionAndRecurrence(
    private var paymentOption: PaymentOptionsUI?,
    private var recurrence: RecurrencePeriod?,
) {
    /**
     * True only for an available option that allows unique payment, with recurrence UNIQUE.
     */
    fun isReadyForUnique(): Boolean =
        paymentOption != null && paymentOption!!.isAvailable() && paymentOption!!.isUniquePaymentAllowed() && recurrence != null && recurrence == RecurrencePeriod.UNIQUE

    fun setPaymentOption(paymentOption: PaymentOptionsUI?) {
        this.paymentOption = paymentOption
    }

    fun setRecurrence(recurrence: RecurrencePeriod?) {
        this.recurrence = recurrence
    }
}

/*
 * Holds one donation type's payment flags, billet due days and amount; the installment count is
 * private and can only be read through installments().
 */
package payment

import br.com.velrerix.domain.model.currency.Money

/** A donation type's payment rules with the amount to pay. */
data class DonationPaymentSettings(
    val id: Int,
    val resourceUri: String,
    val billet: Boolean,
    val billetAvailable: Boolean,
    val billetDueDays: Int,
    val creditCard: Boolean,
    val pix: Boolean,
    private val installments: Int,
    val isFixedValue: Boolean,
    val amount: Money,
    val recurrenceEnabled: Boolean,
    val showPixWarning: Boolean,
) {
    fun installments(): Int = installments
}

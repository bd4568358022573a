/*
 * Turns each donation type into one payment-option UI entry. The order is kept, and an empty input
 * gives an empty list.
 */
package mapper

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.presentation.donation.DonationPaymentOptionUI
import model.PaymentOptionsUI

class DonationPaymentOptionsMapper {
    /**
     * The fields are copied one to one. recurrenceEnabled comes from the type itself, not from its
     * paymentOptions. A null currency is replaced by Money.defaultCurrency().
     */
    fun map(types: List<DonationType>): List<DonationPaymentOptionUI> = types.map { type ->
        DonationPaymentOptionUI(
            id = type.id,
            title = type.name,
            paymentOptions = PaymentOptionsUI(
                billet = type.paymentOptions.billet,
                creditCard = type.paymentOptions.creditCard,
                pixAvailable = type.paymentOptions.pixAvailable,
                installments = type.paymentOptions.installments,
                recurrenceEnabled = type.isRecurrenceEnabled,
                showPixWarning = type.paymentOptions.showPixWarning,
            ),
            resourceUri = type.resourceUri,
            currency = type.currency ?: Money.defaultCurrency(),
        )
    }
}

/*
 * Passes donation calls to DonationService. Donation types and payment come back as Result values,
 * while the card calls throw on failure.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.models.CreditCard
import payment.PaymentSelection

class DonationRepository(private val service: DonationService) {
    suspend fun getDonationTypes() = resultOf { service.getDonationTypes() }

    /** A declined charge comes back as an error with the billing's message. */
    suspend fun pay(selection: PaymentSelection) = resultOf { service.pay(selection) }

    /**
     * Unlike the two calls above, failures in the card calls reach the caller as exceptions.
     */
    suspend fun getCards(userId: Long) = service.getCards(userId)

    suspend fun addCard(userId: Long, card: CreditCard) = service.addCard(userId, card)

    suspend fun removeCard(userId: Long, cardId: Int) = service.removeCard(userId, cardId)
}

/*
 * Retrofit calls for donations: the donation types and a payment post, plus the card calls, which
 * are all keyed by the user id in the path.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.donation.PaymentResult
import model.CreditCardUI
import payment.PaymentSelection
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The backend's donation types, a person's saved cards and the donation charge (billing). */
interface DonationService {
    @GET("api/v1/donations/types/")
    suspend fun getDonationTypes(): List<DonationType>

    @POST("api/v1/donations/payments/")
    suspend fun pay(@Body selection: PaymentSelection): PaymentResult

    @GET("api/v1/users/{id}/credit_cards/")
    suspend fun getCards(@Path("id") userId: Long): List<CreditCardUI>

    /**
     * Adding and removing a card both answer with a card list, the same type that getCards reads.
     */
    @POST("api/v1/users/{id}/credit_cards/")
    suspend fun addCard(@Path("id") userId: Long, @Body card: CreditCard): List<CreditCardUI>

    /**
     * cardId is an Int while the user id is a Long.
     */
    @DELETE("api/v1/users/{id}/credit_cards/{cardId}/")
    suspend fun removeCard(@Path("id") userId: Long, @Path("cardId") cardId: Int): List<CreditCardUI>
}

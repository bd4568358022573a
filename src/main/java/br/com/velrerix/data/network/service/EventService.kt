/*
 * Retrofit calls for a month's events, one event with its share text, ticket purchases, and the
 * user's transactions, which are paged by page number rather than by offset.
 */
package br.com.velrerix.data.network.service

import evententity.EventBuyerInfoEntity
import evententity.EventEntity
import evententity.EventPurchaseRequest
import evententity.EventTransactionEntity
import evententity.EventTransactionPage
import model.Event
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import share.ShareContent

/** The backend's events: calendar, detail, ticket purchase and the user's ticket transactions. */
interface EventService {
    @GET("api/v1/events/")
    suspend fun getEvents(@Query("year") year: Int, @Query("month") month: Int): List<Event>

    @GET("api/v1/events/{id}/")
    suspend fun getEvent(@Path("id") id: Long): EventEntity

    @GET("api/v1/events/{id}/share/")
    suspend fun getShareContent(@Path("id") id: Long): ShareContent

    /**
     * The ticket choice goes in EventPurchaseRequest; the answer is the resulting transaction.
     */
    @POST("api/v1/events/{id}/purchase/")
    suspend fun purchase(@Path("id") id: Long, @Body request: EventPurchaseRequest): EventTransactionEntity

    @GET("api/v1/events/transactions/")
    suspend fun getTransactions(@Query("page") page: Int): EventTransactionPage

    /**
     * Cancelling is a POST and answers with the transaction entity.
     */
    @POST("api/v1/events/transactions/{id}/cancel/")
    suspend fun cancelTransaction(@Path("id") id: Long): EventTransactionEntity

    /**
     * Buyer info is requested per ticket id, not per transaction.
     */
    @GET("api/v1/events/tickets/{id}/buyer_info/")
    suspend fun getBuyerInfo(@Path("id") ticketId: Long): List<EventBuyerInfoEntity>
}

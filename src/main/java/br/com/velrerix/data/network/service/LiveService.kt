/*
 * Declares the Retrofit calls of the live area. Retrofit builds the implementation, and a failed
 * request surfaces as a thrown exception rather than as a returned error value.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.repository.PrayerRequest
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.LiveChannels
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import share.ShareContent

/** The backend's live channels, the transmissions on air, a channel's share text and prayer requests. */
interface LiveService {
    @GET("api/v1/live/channels/")
    suspend fun getChannels(): LiveChannels

    @GET("api/v1/live/transmissions/")
    suspend fun getTransmissions(): List<LiveChannelUI>

    @GET("api/v1/live/channels/{id}/share/")
    suspend fun getShareContent(@Path("id") id: Long): ShareContent

    /**
     * No answer body is read, so success is simply the absence of an exception.
     */
    @POST("api/v1/prayer_requests/")
    suspend fun requestPrayer(@Body request: PrayerRequest)
}

/*
 * Passes live calls to LiveService and builds the prayer request body for PrayerRequestRepository;
 * both classes take the same service.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.LiveService
import com.google.gson.annotations.SerializedName
import i9.PrayerRequestRepository

class LiveRepository(private val service: LiveService) {
    suspend fun getChannels() = service.getChannels()

    suspend fun getTransmissions() = service.getTransmissions()

    suspend fun getShareContent(channelId: Long) = service.getShareContent(channelId)
}

/**
 * notifyCommunity goes out under the notify_community JSON key.
 */
data class PrayerRequest(val request: String, @SerializedName("notify_community") val notifyCommunity: Boolean)

class PrayerRequestRepositoryImpl(private val service: LiveService) : PrayerRequestRepository {
    /**
     * Wraps the two arguments into one body; nothing comes back.
     */
    override suspend fun requestPrayer(request: String, notifyCommunity: Boolean) =
        service.requestPrayer(PrayerRequest(request, notifyCommunity))
}

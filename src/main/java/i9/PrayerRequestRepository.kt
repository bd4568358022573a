package i9

/**
 * request is sent as given; nothing comes back on success.
 */
interface PrayerRequestRepository {
    /** Sends a prayer request; with [notifyCommunity] the community is asked to pray too. */
    suspend fun requestPrayer(request: String, notifyCommunity: Boolean)
}

/*
 * Sends a prayer request's text, with whether to notify the community, to PrayerRequestRepository
 * and returns its result.
 */
package br.com.velrerix.domain.usecase.requestprayer

import i9.PrayerRequestRepository

class RequestPrayerUseCase(private val prayerRequestRepository: PrayerRequestRepository) {
    suspend operator fun invoke(request: String, notifyCommunity: Boolean) =
        prayerRequestRepository.requestPrayer(request, notifyCommunity)
}

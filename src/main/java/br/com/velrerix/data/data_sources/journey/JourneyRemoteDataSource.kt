/*
 * Forwards every journey call to JourneyService with the same arguments and the same result.
 * Retrofit's suspend calls throw HttpException on a non-2xx status and IOException on a network
 * failure; nothing here catches them, so they reach the caller unchanged.
 */
package br.com.velrerix.data.data_sources.journey

import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest
import br.com.velrerix.data.network.service.JourneyService

class JourneyRemoteDataSource(private val service: JourneyService) {
    suspend fun getJourneyTrailDetail(trailId: Long) = service.getJourneyTrailDetail(trailId)

    suspend fun completeStepJourneyTrail(stepConnectionsId: Long, request: CompletedJourneyTrailRequest) =
        service.completeStepJourneyTrail(stepConnectionsId, request)

    suspend fun abandonJourneyTrail(trailId: Long, request: AbandonJourneyTrailRequest) = service.abandonJourneyTrail(trailId, request)

    suspend fun startJourneyTrailPlan(request: JourneyTrailRoutRequest) = service.startJourneyTrailPlan(request)

    suspend fun getJourneyTrail() = service.getJourneyTrail()

    suspend fun getAvailableJourneyTrail() = service.getAvailableJourneyTrail()
}

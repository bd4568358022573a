/*
 * Connects the journey remote data source to the domain repository: each method returns a cold
 * flow that calls the remote source inside callNetwork only when collected, then maps the response
 * to domain types and emits it. No state is kept, so collecting a flow again repeats the request.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.journey.JourneyRemoteDataSource
import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest
import br.com.velrerix.data.network.util.callNetwork
import domain.JourneyRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.AvailableJourneyTrailMapper
import mapper.JourneyTrailDetailMapper
import mapper.JourneyTrailMapper
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.domain.model.journey.JourneyTrailDetail

class JourneyRepositoryImpl(private val journeyRemoteDataSource: JourneyRemoteDataSource) : JourneyRepository {
    override fun getJourneyTrailDetail(trailId: Long): Flow<JourneyTrailDetail> =
        flow { callNetwork { emit(JourneyTrailDetailMapper.map(journeyRemoteDataSource.getJourneyTrailDetail(trailId))) } }

    override fun completeStepJourneyTrail(stepConnectionsId: Long, isCompleted: Boolean): Flow<Unit> = flow {
        callNetwork {
            // The data source's Unit result is emitted so collectors learn the request finished;
            // the flag travels as the request body.
            emit(journeyRemoteDataSource.completeStepJourneyTrail(stepConnectionsId, CompletedJourneyTrailRequest(isCompleted)))
        }
    }

    override fun abandonJourneyTrail(trailId: Long, abandonTrail: Boolean): Flow<Unit> = flow {
        callNetwork {
            // Like completion, this emits Unit once the call returns, with the abandon flag
            // wrapped in its request object.
            emit(journeyRemoteDataSource.abandonJourneyTrail(trailId, AbandonJourneyTrailRequest(abandonTrail)))
        }
    }

    override fun startJourneyTrailPlan(trail: String): Flow<JourneyTrailDetail> {
        return flow {
            callNetwork {
                // The response goes through the same mapper as getJourneyTrailDetail, so starting
                // a plan yields a trail detail.
                emit(JourneyTrailDetailMapper.map(journeyRemoteDataSource.startJourneyTrailPlan(JourneyTrailRoutRequest(trail))))
            }
        }
    }

    override fun getJourneyTrail(): Flow<List<JourneyTrail>> = flow {
        callNetwork {
            // Each element of objects is mapped on its own; an empty objects list emits an empty
            // list, not nothing.
            journeyRemoteDataSource.getJourneyTrail().also { data ->
                emit(data.objects.map(JourneyTrailMapper::map))
            }
        }
    }

    override fun getAvailableJourneyTrail(): Flow<List<AvailableJourneyTrail>> = flow {
        callNetwork {
            // Mirrors getJourneyTrail but uses the mapper for available trails.
            journeyRemoteDataSource.getAvailableJourneyTrail().also { data ->
                emit(data.objects.map(AvailableJourneyTrailMapper::map))
            }
        }
    }
}

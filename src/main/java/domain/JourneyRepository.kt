/*
 * Contract for journey trails: listing the joined and available trails, loading one trail's
 * detail, starting a plan, completing a step and abandoning a trail. Each answer comes as a Flow,
 * and the actions without a result emit Unit.
 */
package domain

import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.domain.model.journey.JourneyTrailDetail
import kotlinx.coroutines.flow.Flow

interface JourneyRepository {
    fun getJourneyTrailDetail(trailId: Long): Flow<JourneyTrailDetail>
    fun completeStepJourneyTrail(stepConnectionsId: Long, isCompleted: Boolean): Flow<Unit>
    fun abandonJourneyTrail(trailId: Long, abandonTrail: Boolean): Flow<Unit>
    fun startJourneyTrailPlan(trail: String): Flow<JourneyTrailDetail>
    fun getJourneyTrail(): Flow<List<JourneyTrail>>
    fun getAvailableJourneyTrail(): Flow<List<AvailableJourneyTrail>>
}

/*
 * Stateless objects that turn journey network responses into domain models. Where they need to,
 * they replace missing values with defaults.
 */
package mapper

import br.com.velrerix.data.network.model.journey.AvailableJourneyTrailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailResponse
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.journey.JourneyStep
import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.domain.model.journey.JourneyTrailDetail

object AvailableJourneyTrailMapper {
    /**
     * Arguments go by position: name fills two slots and stagesCount fills two slots.
     */
    fun map(response: AvailableJourneyTrailResponse) = with(response) {
        AvailableJourneyTrail(id, name, name, image, description, stagesCount, stagesCount, resourceUri)
    }
}

object JourneyTrailMapper {
    /**
     * A null progress becomes 0f, and a missing trail stays null instead of failing.
     */
    fun map(response: JourneyTrailResponse) = JourneyTrail(
        response.id,
        response.progress ?: 0f,
        response.trail?.let { JourneyTrail.Trail(it.name, it.image) },
    )
}

object JourneyTrailDetailMapper {
    /**
     * Missing parts get defaults. A null stages or steps list becomes empty, a null name becomes
     * "", and a null completed or isCompleted becomes false. A null info stays null. progress and
     * daysUntilAbandon pass through unchanged.
     */
    fun map(response: JourneyTrailDetailResponse) = with(response) {
        JourneyTrailDetail(
            id,
            progress,
            title,
            canConcludeSteps,
            info?.let { JourneyTrailDetail.TrailInfo(it.inOrder, it.imageUrl) },
            stages.orEmpty().map { stage ->
                JourneyTrailDetail.JourneyStage(
                    stage.id,
                    stage.name.orEmpty(),
                    stage.responsible?.let { JourneyTrailDetail.Responsible(it.name) },
                    stage.daysUntilAbandon,
                    stage.completed ?: false,
                    stage.steps.orEmpty().map { JourneyStep(it.id, it.isCompleted ?: false, it.name.orEmpty(), it.resourceUri) },
                )
            },
        )
    }
}

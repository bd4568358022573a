/*
 * Seven use cases over one JourneyRepository. Six of them forward a single call with its arguments
 * unchanged and return its result, each under its own entry point name, such as invoke, execute or
 * getTrailDetail. PrayerDeleteUseCase takes the repository and declares no method.
 */
package s9

import domain.JourneyRepository

class GetJourneyTrailUseCase(private val repository: JourneyRepository) {
    operator fun invoke() = repository.getJourneyTrail()
}

class GetJourneyTrailDetailUseCase(private val repository: JourneyRepository) {
    fun getTrailDetail(trailId: Long) = repository.getJourneyTrailDetail(trailId)
}

class AbandonJourneyTrailUseCase(private val repository: JourneyRepository) {
    fun abandonTrail(trailId: Long, abandonTrail: Boolean) = repository.abandonJourneyTrail(trailId, abandonTrail)
}

class CompleteStepJourneyTrailUseCase(private val repository: JourneyRepository) {
    fun completeStep(stepId: Long, isCompleted: Boolean) = repository.completeStepJourneyTrail(stepId, isCompleted)
}

class GetAvailableJourneyTrailUseCase(private val repository: JourneyRepository) {
    fun execute() = repository.getAvailableJourneyTrail()
}

/**
 * The trail is passed as a String, unlike the Long ids used above.
 */
class StartJourneyTrailPlanUseCase(private val repository: JourneyRepository) {
    fun startPlan(trail: String) = repository.startJourneyTrailPlan(trail)
}

class PrayerDeleteUseCase(private val repository: JourneyRepository)

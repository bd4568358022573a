/*
 * The events of the journey detail screen: toggling one step, or abandoning the journey.
 */
package kb

sealed class MyJourneyDetailEvent {
    data class ToggleStep(val stageId: Long, val stepId: Long, val isCompleted: Boolean) : MyJourneyDetailEvent()

    data object AbandonJourney : MyJourneyDetailEvent()
}

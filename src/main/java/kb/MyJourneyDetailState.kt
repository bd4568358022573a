/*
 * The three maps are keyed by stage id. They are mutable, and copy() shares them, so a change made
 * through one state is seen by every copy.
 */
package kb

import br.com.velrerix.domain.model.journey.JourneyStep
import br.com.velrerix.domain.model.journey.JourneyTrailDetail

data class MyJourneyDetailState(
    val resource: JourneyTrailDetail? = null,
    val progress: Double = 0.0,
    val stepsByStage: MutableMap<Long, List<JourneyStep>> = mutableMapOf(),
    val stageCompleted: MutableMap<Long, Boolean> = mutableMapOf(),
    val lastCompletedIndexByStage: MutableMap<Long, Int> = mutableMapOf(),
)

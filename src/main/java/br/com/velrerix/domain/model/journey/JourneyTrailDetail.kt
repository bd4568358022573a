/*
 * A journey trail's detail: stages that each hold their steps, the trail's ordering flag and
 * image, and whether steps may be concluded.
 */
package br.com.velrerix.domain.model.journey

data class JourneyTrailDetail(
    val id: Long,
    val progress: Double?,
    val title: String?,
    val canConcludeSteps: Boolean?,
    val trailInfo: TrailInfo?,
    val stages: List<JourneyStage>,
) {
    data class TrailInfo(val inOrder: Boolean?, val imageUrl: String?)

    data class Responsible(val name: String?)

    data class JourneyStage(
        val id: Long,
        val name: String,
        val responsible: Responsible?,
        val daysUntilAbandon: Int?,
        val completed: Boolean,
        val steps: List<JourneyStep>,
    )
}

/**
 * Declared at top level rather than inside JourneyTrailDetail, so it is used without the outer
 * prefix.
 */
data class JourneyStep(val id: Long, val completed: Boolean, val title: String, val resourceUri: String)

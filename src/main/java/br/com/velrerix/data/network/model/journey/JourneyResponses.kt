/*
 * Gson shapes for the journey read calls. List endpoints wrap their items in an objects array, and
 * a trail's detail nests its stages, each with its steps.
 */
package br.com.velrerix.data.network.model.journey

import com.google.gson.annotations.SerializedName

/**
 * Generic so the same wrapper serves both the user's trails and the available trails.
 */
data class JourneyObjectsResponse<T>(@SerializedName("objects") val objects: List<T>)

data class AvailableJourneyTrailResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("stages_count") val stagesCount: Int,
    @SerializedName("resource_uri") val resourceUri: String,
)

/**
 * A trail the user follows. Progress is a Float here but a Double in the detail, and trail may be
 * absent.
 */
data class JourneyTrailResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("progress") val progress: Float?,
    @SerializedName("trail") val trail: AvailableJourneyTrailResponse?,
)

data class JourneyTrailDetailResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("progress") val progress: Double?,
    @SerializedName("title") val title: String?,
    @SerializedName("can_conclude_steps") val canConcludeSteps: Boolean?,
    @SerializedName("info") val info: Info?,
    @SerializedName("stages") val stages: List<Stage>?,
) {
    data class Info(@SerializedName("in_order") val inOrder: Boolean?, @SerializedName("image_url") val imageUrl: String?)

    /**
     * Every stage field except id may be null, so consumers need defaults for the name, the
     * completion flag and the steps list.
     */
    data class Stage(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String?,
        @SerializedName("responsible") val responsible: Responsible?,
        @SerializedName("days_until_abandon") val daysUntilAbandon: Int?,
        @SerializedName("completed") val completed: Boolean?,
        @SerializedName("steps") val steps: List<JourneyStepResponse>?,
    )

    data class Responsible(@SerializedName("name") val name: String?)
}

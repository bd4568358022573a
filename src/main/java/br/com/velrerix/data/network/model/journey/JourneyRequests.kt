/*
 * Bodies of the journey write calls; Gson sends each single field under its snake_case
 * @SerializedName key.
 */
package br.com.velrerix.data.network.model.journey

import com.google.gson.annotations.SerializedName

data class CompletedJourneyTrailRequest(@SerializedName("is_completed") val isCompleted: Boolean)

data class AbandonJourneyTrailRequest(@SerializedName("abandon_trail") val abandonTrail: Boolean)

data class JourneyTrailRoutRequest(@SerializedName("trail") val trail: String)

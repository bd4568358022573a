/*
 * Gson maps one journey step from the snake_case JSON keys, and the completion flag and name may
 * be null.
 */
package br.com.velrerix.data.network.model.journey

import com.google.gson.annotations.SerializedName

data class JourneyStepResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("is_completed")
    val isCompleted: Boolean?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("resource_uri")
    val resourceUri: String,
)

package br.com.velrerix.domain.model.launched_feature

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A novelty the church announces once to each person, in the app ("app") or on the panel ("panel"). */
data class LaunchedFeature(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: String?,
) : Serializable

package br.com.velrerix.data.network.model.notification

import com.google.gson.annotations.SerializedName

/** A notification the church sent the person. */
data class Notification(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String?,
    @SerializedName("date") val date: String?,
)

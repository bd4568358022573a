package br.com.velrerix.data.network.model.home.menu

import com.google.gson.annotations.SerializedName

/** A menu as the backend sends it: its layout ("grid" or "list") and its items. */
data class MenuResponse(
    @SerializedName("type")
    val type: String?,
    @SerializedName("items")
    val items: List<MenuItemResponse>,
)

/**
 * value is non-null in Kotlin, but Gson can still leave it null when the JSON omits it.
 */
data class MenuItemArgResponse(
    @SerializedName("value")
    val value: String,
)

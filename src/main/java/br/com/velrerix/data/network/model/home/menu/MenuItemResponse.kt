/*
 * Gson maps one home menu entry from the JSON keys in each annotation, and the arrow icon and
 * argument list are optional.
 */
package br.com.velrerix.data.network.model.home.menu

import com.google.gson.annotations.SerializedName

data class MenuItemResponse(
    @SerializedName("action")
    val action: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("alternative_arrow_icon")
    val alternativeArrowIcon: String? = null,
    @SerializedName("args")
    val args: List<MenuItemArgResponse>? = null
)

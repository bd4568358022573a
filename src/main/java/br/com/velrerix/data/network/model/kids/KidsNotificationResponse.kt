/*
 * A kids notification, both as listed and as returned after an answer. id is the only non-null
 * field and fills the {id} path of the answer call.
 */
package br.com.velrerix.data.network.model.kids

import com.google.gson.annotations.SerializedName

class KidsNotificationResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("date")
    val date: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("authorization")
    val authorization: String?,
)

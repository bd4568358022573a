/*
 * Gson maps a class entity from its JSON keys, and the description and published_for values may be
 * null.
 */
package br.com.velrerix.data.network.model.kids

import com.google.gson.annotations.SerializedName

class ClassEntityResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("description")
    val description: String?,
    @SerializedName("published_for")
    val publishedFor: String?,
    @SerializedName("resource_uri")
    val resourceUri: String
) {
    companion object {
        /**
         * Comma-separated string of the same four JSON keys the properties map, in declaration
         * order.
         */
        const val fields_detail = "id,description,published_for,resource_uri"
    }
}

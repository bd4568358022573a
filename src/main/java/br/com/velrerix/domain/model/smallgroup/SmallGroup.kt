package br.com.velrerix.domain.model.smallgroup

import com.google.gson.annotations.SerializedName

/** A small group content is meant for; shown as a tag by its name. */
data class SmallGroup(
    val name: String,
    val id: Long? = null,
    val description: String? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
) {
    /**
     * Returns only the name, so a group turned into text shows as its tag.
     */
    override fun toString() = name
}

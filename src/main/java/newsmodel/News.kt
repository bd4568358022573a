package newsmodel

import com.google.gson.annotations.SerializedName

/** A news card of the home. */
data class News(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("is_exclusive") val isExclusive: Boolean = false,
    @SerializedName("date") val date: String? = null,
)

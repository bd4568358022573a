package newsmodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A news item of the home and the news list; small groups are the ones it is meant for. */
data class News(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("is_exclusive") val isExclusive: Boolean = false,
    @SerializedName("date") val date: String? = null,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>? = null,
) : Serializable

package homemodel

import com.google.gson.annotations.SerializedName

/** A radio or panel entry of the home data: [resource] is its stream address, [section] where it shows. */
data class HomeMenuItem(
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("resource") val resource: String?,
    @SerializedName("section") val section: String?,
)

package br.com.velrerix.data.network.model.kids

import com.google.gson.annotations.SerializedName

/**
 * A guardian as read from and sent to the backend (id is null when creating one).
 */
class GuardianResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("full_name")
    val fullName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("kinship")
    val kinship: String?,
    @SerializedName("children")
    val children: List<Int>?,
)

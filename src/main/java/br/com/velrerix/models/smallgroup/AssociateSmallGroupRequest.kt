package br.com.velrerix.models.smallgroup

import com.google.gson.annotations.SerializedName

/** Asks to join the small group at [groupUri] for the user at [userUri]. */
class AssociateSmallGroupRequest(
    @SerializedName("user") val userUri: String?,
    @SerializedName("small_group") val groupUri: String?,
)

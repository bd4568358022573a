package br.com.velrerix.data.network.model.membershipcard

import com.google.gson.annotations.SerializedName

/** A member's card of one church: the holder, the card's number and how long it is valid. */
data class MembershipCard(
    @SerializedName("id") val id: Long,
    @SerializedName("church") val church: String,
    @SerializedName("holder") val holder: String,
    @SerializedName("number") val number: String,
    @SerializedName("valid_until") val validUntil: String?,
)

package h8

import com.google.gson.annotations.SerializedName

/** A feeling sent by the signed-in person; the backend fills id, person and creation time. */
data class FeelingSubmission(
    @SerializedName("feeling_id") val feelingId: Int,
    val type: FeelingType,
    val id: Long?,
    @SerializedName("person_id") val personId: Long?,
    val testimony: FeelingTestimonyInfo?,
    @SerializedName("created_at") val createdAt: String?,
)

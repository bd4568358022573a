package br.com.velrerix.models.smallgroup

/** A small group as a tag on the small groups screen; [membershipId] is set for the person's own groups. */
class SmallGroupTag @JvmOverloads constructor(
    val id: Long?,
    val name: String,
    val description: String?,
    val status: Status,
    val resourceUri: String?,
    val membershipId: Long? = null,
) {
    /**
     * SmallGroupMembership has only approved or not; UNKNOWN has no counterpart there.
     */
    enum class Status { APPROVED, PENDING, UNKNOWN }
}

package br.com.velrerix.models.smallgroup

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import com.google.gson.annotations.SerializedName

/** The person's membership of a small group; not approved yet means pending. */
class SmallGroupMembership(
    val id: Long,
    @SerializedName("approved") val isApproved: Boolean,
    @SerializedName("small_group") val smallGroup: SmallGroup,
)

package br.com.velrerix.domain.model.kids

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A child of the signed-in guardian. Parcelable so it can be handed to another route through the
 * back stack's saved state (edit form, guardian form, check-in).
 */
@Parcelize
data class Kid(
    val id: Int,
    val fullName: String?,
    val photo: String?,
    val nickname: String? = null,
    val birthday: String? = null,
    val gender: Gender = Gender.NONE,
    val kinship: Kinship = Kinship.NONE,
    val restrictions: KidsRestrictions? = null,
) : Parcelable

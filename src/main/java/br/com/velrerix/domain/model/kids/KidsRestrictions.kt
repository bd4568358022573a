/*
 * A kid's restrictions, Parcelable so they travel inside a Parcelable Kid; omitted values show the
 * photo and don't let the kid go alone.
 */
package br.com.velrerix.domain.model.kids

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class KidsRestrictions(
    val showPhoto: Boolean? = true,
    val food: String? = null,
    val allergy: String? = null,
    val special: String? = null,
    val other: String? = null,
    val canGoAlone: Boolean? = false,
) : Parcelable

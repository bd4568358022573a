package br.com.velrerix.domain.model.termsofuse

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A term the signed-in person has still to accept. */
@Parcelize
data class TermsOfUse(
    val id: Long,
    val title: String? = null,
    val content: String? = null,
) : Parcelable

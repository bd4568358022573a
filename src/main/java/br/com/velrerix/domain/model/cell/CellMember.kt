/*
 * Holds one cell member's identity, contact details and flags, and is Parcelable so it can be
 * passed in Intents and Bundles.
 */
package br.com.velrerix.domain.model.cell

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CellMember(
    val id: Long,
    val membershipId: Long,
    val name: String,
    val cellphone: String?,
    val email: String?,
    val photo: String?,
    val hasWhatsApp: Boolean,
    val resourceUri: String,
    val membershipUri: String,
    val acceptedJesus: Boolean
) : Parcelable

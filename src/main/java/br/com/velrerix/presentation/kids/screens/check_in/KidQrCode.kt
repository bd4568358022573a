package br.com.velrerix.presentation.kids.screens.check_in

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A kid's card on the printer and QR pages: name, photo, classroom and its start. */
@Parcelize
data class KidQrCode(
    val name: String?,
    val imageUrl: String?,
    val classroom: String?,
    val date: String?,
) : Parcelable

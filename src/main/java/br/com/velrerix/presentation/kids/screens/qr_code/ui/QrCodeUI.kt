package br.com.velrerix.presentation.kids.screens.qr_code.ui

import android.os.Parcelable
import br.com.velrerix.presentation.kids.screens.check_in.KidQrCode
import kotlinx.parcelize.Parcelize

/** What the QR page shows of a check-in or check-out: its code, the kids and the page's texts. */
@Parcelize
data class QrCodeUI(
    val code: String,
    val kids: List<KidQrCode> = emptyList(),
    val title: String,
    val headerTitle: String,
    val headerSubtitle: String,
    val codeLabel: String,
    val successTitle: String,
    val successMessage: String,
    val isCheckIn: Boolean,
    val qrCodeSignature: String? = null,
) : Parcelable

package br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui

import android.os.Parcelable
import br.com.velrerix.presentation.kids.screens.check_in.KidQrCode
import kotlinx.parcelize.Parcelize

/** The printer page's kid cards and the params its check-in sends with the scanned code. */
@Parcelize
data class PrinterUI(
    val kids: List<KidQrCode>,
    val checkInParams: Map<String, String>,
) : Parcelable

/**
 * The printer flow's two pages: its main page and the QR code reader.
 */
enum class PrinterScreens { Main, QrCodeReader }

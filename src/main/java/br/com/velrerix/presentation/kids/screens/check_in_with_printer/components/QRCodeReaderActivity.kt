package br.com.velrerix.presentation.kids.screens.check_in_with_printer.components

import com.journeyapps.barcodescanner.CaptureActivity

/** The camera screen that reads the printer's QR code. */
class QRCodeReaderActivity : CaptureActivity()

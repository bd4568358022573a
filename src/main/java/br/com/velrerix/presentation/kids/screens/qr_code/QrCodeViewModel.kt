package br.com.velrerix.presentation.kids.screens.qr_code

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import br.com.velrerix.R
import net.glxn.qrgen.android.QRCode

/** Draws the code's QR image here on the device; the code is also shown as text to read out. */
class QrCodeViewModel : ViewModel() {
    /**
     * Keeps the last drawn code so shareText can use it.
     */
    private var code = ""

    fun qrCodeImage(code: String): ImageBitmap {
        this.code = code
        // The bitmap is 512 by 512 pixels.
        return QRCode.from(code).withSize(QR_CODE_SIZE, QR_CODE_SIZE).bitmap().asImageBitmap()
    }

    /**
     * Uses the code from the most recent qrCodeImage call.
     */
    fun shareText(context: Context): String = context.getString(R.string.kids_qr_code_share_text, code)

    private companion object {
        const val QR_CODE_SIZE = 512
    }
}

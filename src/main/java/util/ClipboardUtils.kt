/*
 * Copies text to the clipboard as plain text under a label; copyToClipboard is the same call.
 */
package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    @JvmStatic
    fun copy(context: Context?, label: String, text: String?) {
        // With no context, or no clipboard service, nothing is copied; null text is copied as
        // empty.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text.orEmpty()))
    }

    @JvmStatic
    fun copyToClipboard(context: Context, label: String, text: String?) = copy(context, label, text)
}

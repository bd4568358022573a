/*
 * This top-level shortcut passes its arguments unchanged to ClipboardUtils.copy.
 */
package helpers

import android.content.Context
import util.ClipboardUtils

fun copy(context: Context?, label: String, text: String?) = ClipboardUtils.copy(context, label, text)

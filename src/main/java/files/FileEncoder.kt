/*
 * Reads the whole file into memory and Base64-encodes it without line breaks.
 */
package files

import android.util.Base64
import java.io.File

object FileEncoder {
    @JvmStatic
    fun toBase64(file: File): String = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
}

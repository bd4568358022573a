package helpers

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * createTempFile keeps the name unique even within one millisecond.
 */
object FileHelper {
    /** A new empty JPEG file in the app's pictures folder, for the camera to write into. */
    fun createImageFile(context: Context): File =
        File.createTempFile("JPEG_${System.currentTimeMillis()}_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
}

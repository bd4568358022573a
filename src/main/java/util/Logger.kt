package util

import android.util.Log

/** Debug log with a tag per class. */
object Logger {
    @JvmStatic
    fun getTag(type: Class<*>): String = type.simpleName

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}

package common

import android.util.Patterns

/** Whether this is a web address that an image or page can be loaded from. */
fun String?.isValidUrl() = this != null && Patterns.WEB_URL.matcher(this).matches()

package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Loads a drawable resource on every API level. */
object DrawableLoader {
    /**
     * ContextCompat returns a nullable Drawable, so callers must handle null.
     */
    fun load(context: Context, res: Int) = ContextCompat.getDrawable(context, res)
}

/*
 * Rounds dp times density to the nearest pixel, so 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package util

import android.content.Context

object DimensionHelper {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

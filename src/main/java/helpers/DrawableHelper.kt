/*
 * getDrawable can return null, but load and tint use !!, so a missing resource throws a
 * NullPointerException there. getTintedDrawable loads a mutated drawable, turns the colour
 * resource into a colour int, and then tints a wrapped copy.
 */
package helpers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Loads drawables; the tinted ones are mutated copies, so tinting one does not change the others.
 */
object DrawableHelper {
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    /**
     * This is getDrawable plus mutate(), so later changes do not reach the shared cached state.
     */
    @JvmStatic
    fun load(context: Context, @DrawableRes drawableRes: Int): Drawable = getDrawable(context, drawableRes)!!.mutate()

    /**
     * It mutates again before wrapping, so tinting a drawable passed in from elsewhere leaves
     * other users of the same resource unchanged.
     */
    @JvmStatic
    fun tint(drawable: Drawable?, @ColorInt color: Int): Drawable =
        DrawableCompat.wrap(drawable!!.mutate()).also { DrawableCompat.setTint(it, color) }

    @JvmStatic
    fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable =
        tint(load(context, drawableRes), ContextCompat.getColor(context, colorRes))

    /**
     * This is getTintedDrawable under another name.
     */
    @JvmStatic
    fun getTinted(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int) = getTintedDrawable(context, drawableRes, colorRes)
}

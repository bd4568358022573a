/*
 * Supplies the cross-fade transition Glide applies to loaded drawables, through one create call.
 */
package ne

import android.graphics.drawable.Drawable
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object TransitionOptionsFactory {
    fun create(): TransitionOptions<*, Drawable> = DrawableTransitionOptions.withCrossFade()
}

package images

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** The transitions images load with. */
object ImageTransitions {
    /**
     * A new cross-fade option on each call, for Glide's transition().
     */
    fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}

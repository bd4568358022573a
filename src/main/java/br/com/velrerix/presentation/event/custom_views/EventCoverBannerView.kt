package br.com.velrerix.presentation.event.custom_views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** The event's cover: its first banner image over the cover colour. */
class EventCoverBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    /**
     * Only the first banner is loaded. An empty list leaves the current image as it is.
     */
    fun setBanners(banners: List<String>) {
        banners.firstOrNull()?.let { Glide.with(this).load(it).into(this) }
    }
}

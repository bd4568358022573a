/*
 * Shows one image tile per banner in a horizontal scrolling row. Glide loads each tile's image
 * over a placeholder, and a tap opens the banner's link in a view intent.
 */
package br.com.velrerix.presentation.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.velrerix.R
import com.bumptech.glide.Glide
import homemodel.HomeBanner

/** The home's banners side by side; a tap opens the banner's link. */
class HomeBannerView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    /**
     * This row is the scroll view's only child. Every tile goes into it, so setBanners can rebuild
     * all tiles by clearing just this row.
     */
    private val row = LinearLayout(context).also { addView(it) }

    fun setBanners(banners: List<HomeBanner>) {
        // Clearing first makes each call replace the earlier banners instead of adding to them. An
        // empty list leaves an empty row.
        row.removeAllViews()
        // Every tile gets this fixed width and fills the view's height.
        val width = resources.getDimensionPixelSize(R.dimen.home_banner_width)
        for (banner in banners) {
            row.addView(ImageView(context).apply {
                contentDescription = banner.link
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.ic_placeholder_news)
                Glide.with(this).load(banner.image).placeholder(R.drawable.ic_placeholder_news).into(this)
                // A banner with a null link gets no click listener, so tapping its tile does
                // nothing.
                banner.link?.let { link -> setOnClickListener { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) } }
            }, LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT))
        }
    }
}

package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPagerPages

class WrapContentHeightViewPager @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : ViewPager(context!!, attrs) {
    /**
     * Never changed here, so touches always go through ViewPager's own handling: a swipe turns the
     * page and a tap reaches the page's views.
     */
    private var touchEnabled = true

    private val pageChangeListener =
            object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {}

                override fun onPageSelected(position: Int) {
                    // Re-measure so the height follows the newly selected page
                    requestLayout()
                }
            }

    /**
     * The listener is attached only while the pager is in a window, so it does not outlive the
     * view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnPageChangeListener(pageChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnPageChangeListener(pageChangeListener)
    }

    override fun onInterceptTouchEvent(event: MotionEvent) = touchEnabled && super.onInterceptTouchEvent(event)

    override fun onTouchEvent(event: MotionEvent) = touchEnabled && super.onTouchEvent(event)

    /**
     * The first pass creates the child views; the current page is then measured with unbounded
     * height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val index = currentItem
        // Children stay in the order they were added, not by page, so the current page is the
        // child that shows page currentItem; without one (no adapter or pages) the height stays.
        val view = (0 until childCount).map(::getChildAt).firstOrNull { ViewPagerPages.pageOf(it) == index } ?: return

        view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        // Measure again, at least as tall as the current page
        super.onMeasure(
                widthMeasureSpec,
                Math.max(
                        heightMeasureSpec,
                        MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY)
                )
        )
    }
}

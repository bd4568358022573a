package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class WrapContentHeightViewPager @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : ViewPager(context!!, attrs) {
    /**
     * Never changed here, so this pager always consumes touches: it intercepts and handles them.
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

    override fun onInterceptTouchEvent(event: MotionEvent) = touchEnabled

    override fun onTouchEvent(event: MotionEvent) = touchEnabled

    /**
     * The first pass creates the child views; the current page is then measured with unbounded
     * height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val index = currentItem
        // Assumes the child at index currentItem is the current page and that it exists. With no
        // children, view is null and measure throws.
        val view = getChildAt(index)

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

/*
 * A ViewPager that ignores swipes until setPagingEnabled(true) is called; paging starts disabled.
 */
package br.com.velrerix.presentation.base.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class NotScrollableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    private var pagingEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When disabled, touches are neither intercepted nor consumed, so they reach the page's
        // children and ViewPager's own drag handling never runs.
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }
}

/*
 * Keeps a tag list parallel to its child TextViews, one per tag at the same index, so removeTag
 * can remove the view at the tag's list position. Each set, add, remove, hide or show reports
 * emptiness to the OnEmptyTagListener. Empty means no child is VISIBLE, so hidden tags count as
 * absent.
 */
package br.com.velrerix.presentation.base.components

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import br.com.velrerix.R
import br.com.velrerix.models.smallgroup.SmallGroupTag
import toast.ToastHelper

/** A column of small-group tags; a tap hands the tag and its position to [setOnTagClicked]. */
class TagGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnEmptyTagListener { fun onEmpty(empty: Boolean) }

    fun interface OnTagClickedListener { fun onTagClicked(tag: SmallGroupTag, position: Int) }

    private val tags = mutableListOf<SmallGroupTag>()
    private var onEmpty: OnEmptyTagListener? = null
    private var onTagClicked: OnTagClickedListener? = null

    init {
        orientation = VERTICAL
    }

    fun setOnEmptyTagListener(listener: OnEmptyTagListener) {
        onEmpty = listener
    }

    fun setOnTagClicked(listener: OnTagClickedListener) {
        onTagClicked = listener
    }

    fun setSmallGroupTags(list: List<SmallGroupTag>) {
        tags.clear()
        removeAllViews()
        // Each addTag already notifies, so the listener fires once per tag and once more below; an
        // empty list still gives one notification.
        list.forEach(::addTag)
        notifyEmpty()
    }

    fun addTag(tag: SmallGroupTag) {
        tags.add(tag)
        addView(TextView(context).apply {
            text = tag.name
            // setPadding takes pixels, not dp.
            setPadding(24, 16, 24, 16)
            // The index is looked up at tap time, so it follows later removals; with equal tags,
            // indexOf reports the first.
            setOnClickListener { onTagClicked?.onTagClicked(tag, tags.indexOf(tag)) }
        })
        notifyEmpty()
    }

    fun removeTag(tag: SmallGroupTag) {
        val position = tags.indexOf(tag)
        // A tag not in the list is ignored, with no notification.
        if (position < 0) return
        tags.removeAt(position)
        removeViewAt(position)
        notifyEmpty()
    }

    /**
     * The position is a child index and the tag list is left alone, so indices stay aligned; an
     * out-of-range position hides nothing but still notifies.
     */
    fun hideTag(position: Int) {
        getChildAt(position)?.visibility = View.GONE
        notifyEmpty()
    }

    fun showTag(position: Int) {
        getChildAt(position)?.visibility = View.VISIBLE
        notifyEmpty()
    }

    /**
     * With no children this is true.
     */
    fun isEmpty(): Boolean = (0 until childCount).none { getChildAt(it).visibility == View.VISIBLE }

    /** Tells, once per showing, that a tap on a group asks to join it. */
    fun showShowcase(activity: Activity) =
        ToastHelper.show(activity, activity.getString(R.string.small_groups_showcase_description))

    private fun notifyEmpty() = onEmpty?.onEmpty(isEmpty())
}

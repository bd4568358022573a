package br.com.velrerix.presentation.smallgroup.widgets.tag_component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The small groups something is meant for, one tag each, in a row. */
class SmallGroupTagComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** [spacing] pixels between tags (none when null); [smallText] for a smaller text size. */
    fun setup(items: List<Any>, spacing: Int?, padding: Int?, smallText: Boolean) {
        removeAllViews()
        items.forEach { item ->
            addView(TextView(context).apply {
                text = item.toString()
                textSize = if (smallText) 12f else 14f
                setPadding(padding ?: 0, 0, (padding ?: 0) + (spacing ?: 0), 0)
            })
        }
    }
}

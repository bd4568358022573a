package br.com.velrerix.presentation.smallgroup.widgets.tag_component

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** The small groups something is meant for, one tag each, in a row. */
class SmallGroupTagComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * [spacing] pixels between tags (none when null); [smallText] for a smaller text size; [showJoinButton]
     * adds a button that opens the small groups screen, where the user asks to join them.
     */
    fun setup(items: List<Any>, spacing: Int?, padding: Int?, smallText: Boolean, showJoinButton: Boolean = false) {
        // Earlier tags are cleared, so setup can be called again with a new list.
        removeAllViews()
        items.forEach { item ->
            addView(TextView(context).apply {
                // Each tag shows its item's toString().
                text = item.toString()
                textSize = if (smallText) 12f else 14f
                // Padding goes on both sides and spacing only on the right. Padding 8 and spacing
                // 4 give 8 on the left and 12 on the right.
                setPadding(padding ?: 0, 0, (padding ?: 0) + (spacing ?: 0), 0)
            })
        }
        if (showJoinButton) addView(Button(context).apply {
            id = br.com.velrerix.R.id.small_groups_join_button
            setText(br.com.velrerix.R.string.small_groups_join)
            setOnClickListener { context.startActivity(Intent(context, br.com.velrerix.presentation.smallgroup.SmallGroupsActivity::class.java)) }
        })
    }
}

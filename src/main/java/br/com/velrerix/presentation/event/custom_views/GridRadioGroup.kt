package br.com.velrerix.presentation.event.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.RadioButton

/** Radio buttons in a grid: checking one unchecks the others; the listener gets the checked button's id. */
class GridRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {
    private var listener: ((GridRadioGroup, Int) -> Unit)? = null

    fun setOnCheckedChangeListener(listener: (GridRadioGroup, Int) -> Unit) {
        this.listener = listener
    }

    fun check(id: Int) {
        var changed = false
        for (i in 0 until childCount) {
            val button = getChildAt(i) as? RadioButton ?: continue
            if (button.id == id && !button.isChecked) changed = true
            button.isChecked = button.id == id
        }
        if (changed) listener?.invoke(this, id)
    }

    override fun addView(child: View, index: Int, params: android.view.ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        (child as? RadioButton)?.setOnClickListener { check(it.id) }
    }
}

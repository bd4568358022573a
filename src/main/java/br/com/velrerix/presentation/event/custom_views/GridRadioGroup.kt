/*
 * Lets at most one RadioButton child of a grid be checked. addView wires each added RadioButton's
 * click to check, which updates every RadioButton child, records the id and tells the listener.
 */
package br.com.velrerix.presentation.event.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.RadioButton

/** Radio buttons in a grid: checking one unchecks the others; the listener gets the checked button's id. */
class GridRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {
    private var listener: ((GridRadioGroup, Int) -> Unit)? = null
    private var checkedId = View.NO_ID

    fun setOnCheckedChangeListener(listener: (GridRadioGroup, Int) -> Unit) {
        this.listener = listener
    }

    fun check(id: Int) {
        // Clicking the button that is already checked returns here, so the listener is not told
        // about the same id twice.
        if (id == checkedId) return
        checkedId = id
        // Children that are not RadioButtons are skipped.
        for (i in 0 until childCount) (getChildAt(i) as? RadioButton)?.let { it.isChecked = it.id == id }
        listener?.invoke(this, id)
    }

    override fun addView(child: View, index: Int, params: android.view.ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        (child as? RadioButton)?.setOnClickListener { check(it.id) }
    }
}

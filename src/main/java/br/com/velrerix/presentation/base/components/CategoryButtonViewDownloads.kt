/*
 * Shows a horizontally scrolling row of text chips, one per CategoryButtonItem, inside a single
 * LinearLayout, with one chip styled as selected. setCategories or setItems fills the item list
 * and rebuilds every chip. A click on another chip moves the selected style to it and passes its
 * item to the callback from setOnClickListener. The item list, the chip views and the two indexes
 * must stay in step, because clicks find chips by position.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import br.com.velrerix.R.dimen as DimenRes
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.FontResourceIds
import br.com.velrerix.R.style as StyleRes

class CategoryButtonViewDownloads @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val categories: MutableList<CategoryButtonItem> = mutableListOf()
    /**
     * Index of the chip selected before the latest click; onCategoryClick uses it to find the chip
     * to restyle as unselected.
     */
    private var previousIndex: Int = 0
    private var selectedIndex: Int = 0
    /**
     * Must be set through setOnClickListener before a chip other than the selected one is clicked,
     * since reading an unset lateinit property throws.
     */
    private lateinit var mOnClickListener: (CategoryButtonItem) -> Unit



    init {
        addView(container)

        // Sample chips so the layout editor preview shows something.
        if (isInEditMode) {
            setCategories(
                categories = listOf(
                    CategoryButtonItem(id = 1, text = "Todos"),
                    CategoryButtonItem(id = 2, text = "Pendentes"),
                    CategoryButtonItem(id = 3, text = "Preenchidos")
                )
            )
        }
    }

    /**
     * Builds a new TextView on every read, so each chip gets its own view, starting with the
     * unselected look.
     */
    private val categoryTextView: TextView
        get() = TextView(context).apply {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            resources.getDimensionPixelSize(DimenRes.padding_or_margin_large).let {
                resources.getDimensionPixelSize(DimenRes.padding_or_margin_small).let { margin ->
                    setPadding(it, margin, it, margin)
                    params.rightMargin = margin
                }
            }

            TextViewCompat.setTextAppearance(this, StyleRes.CategoryItem_Unselected)
            layoutParams = params
            typeface = ResourcesCompat.getFont(context, FontResourceIds.circular_book)
            setBackgroundResource(DrawableResourceIds.bg_category_item_unselected)
        }

    fun setCategories(categories: List<CategoryButtonItem>, initialSelectedIndex: Int = 0) {
        // Appends rather than replaces, so a second call adds chips after the existing ones;
        // setItems clears the list first.
        this.categories.addAll(categories)
        // An index outside the list leaves every chip unselected, because no position matches it
        // in rebuildItems.
        previousIndex = initialSelectedIndex
        selectedIndex = initialSelectedIndex
        rebuildItems()
        postInvalidate()
    }

    /** Replaces the chips with these, the first one selected. */
    fun setItems(items: List<CategoryButtonItem>) {
        categories.clear()
        setCategories(items)
    }

    private fun createItemView(item: CategoryButtonItem): TextView {
        return categoryTextView.apply {
            text = item.textRes?.let { resources.getString(it) } ?: item.text
        }
    }

    private fun rebuildItems() {
        container.removeAllViews()

        this.categories.forEachIndexed { index, item ->
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Every chip gets the small end margin. The first chip also gets the normal start
                // margin and the last a normal end margin, so with three chips the row is inset by
                // the normal size at both ends and spaced by the small size between chips. A
                // single chip gets both outer margins.
                resources.getDimensionPixelSize(DimenRes.padding_or_margin_small).let {
                    marginEnd = it
                    if (index == 0) marginStart = resources.getDimensionPixelSize(DimenRes.padding_or_margin_normal)
                    if (index == this@CategoryButtonViewDownloads.categories.size - 1)
                        marginEnd = resources.getDimensionPixelSize(DimenRes.padding_or_margin_normal)
                }
            }

            val itemView = createItemView(item)
            // Both the view's selected state and the selected style are set, so the chip matches
            // selectedIndex.
            itemView.isSelected = index == selectedIndex
            if (index == selectedIndex) applySelectedStyle(itemView)

            itemView.setOnClickListener {
                // The index is captured per chip at build time; this holds because every rebuild
                // recreates all chips in list order.
                onCategoryClick(index, this, itemView, it)
            }

            container.addView(itemView, lp)
        }
    }

    private fun applySelectedStyle(itemView: TextView) {
        itemView.setBackgroundResource(DrawableResourceIds.bg_category_item_selected)
        TextViewCompat.setTextAppearance(itemView, StyleRes.CategoryItem_Selected)
        itemView.typeface = ResourcesCompat.getFont(context, FontResourceIds.circular_book)
    }

    private fun applyUnselectedStyle(itemView: TextView) {
        itemView.setBackgroundResource(DrawableResourceIds.bg_category_item_unselected)
        TextViewCompat.setTextAppearance(itemView, StyleRes.CategoryItem_Unselected)
        itemView.typeface = ResourcesCompat.getFont(context, FontResourceIds.circular_book)
    }

    fun setOnClickListener(onClickListener: (CategoryButtonItem) -> Unit) {
        mOnClickListener = onClickListener
    }

    companion object {
        private fun onCategoryClick(
            index: Int,
            parent: CategoryButtonViewDownloads,
            itemView: TextView,
            clickedView: View
        ) {
            // Clicking the chip that is already selected does nothing and does not call the
            // callback.
            if (index == parent.selectedIndex) return

            // The old index is saved before selectedIndex changes, so going from 0 to 2 restyles
            // child 0 as unselected and child 2 as selected.
            parent.previousIndex = parent.selectedIndex
            parent.selectedIndex = index

            val previousView = parent.container.getChildAt(parent.previousIndex) as TextView

            parent.applySelectedStyle(itemView)
            parent.applyUnselectedStyle(previousView)

            parent.container.getChildAt(parent.previousIndex).isSelected = false
            parent.container.getChildAt(parent.selectedIndex).isSelected = true

            // The callback receives the item itself, looked up in the same list the chips were
            // built from.
            parent.mOnClickListener(parent.categories[parent.selectedIndex])
        }
    }
}

/*
 * Switches a FrameLayout's children so that exactly one is visible: the RecyclerView, a lazily
 * inflated empty or error view, or a spinner. showList picks between the list and the empty view
 * by the adapter's item count. An adapter observer repeats that choice on onChanged while
 * showingList is true, so a list that fills or empties switches views by itself. showError clears
 * showingList, so later data changes don't hide the error. showLoading leaves showingList as it
 * was.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

/**
 * A list that shows either its items, an error view or, when the list has no items, an empty view;
 * each of those views is inflated on first use and handed to its listener.
 */
class StateRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val recyclerView = RecyclerView(context)
    private var errorView: View? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var onErrorInflate: (View) -> Unit = {}
    private var onEmptyInflate: (View) -> Unit = {}
    private var showingList = false

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = manager
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
        // Only onChanged is overridden, so a full data-set change re-checks emptiness, but
        // item-range notifications do not.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (showingList) showList()
            }
        })
    }

    fun setOnErrorInflate(listener: (View) -> Unit) {
        onErrorInflate = listener
    }

    fun setOnEmptyInflate(listener: (View) -> Unit) {
        onEmptyInflate = listener
    }

    fun showList() {
        showingList = true
        // A missing adapter counts as empty: a null adapter gives 0, so the empty view shows.
        val empty = (recyclerView.adapter?.itemCount ?: 0) == 0
        show(if (empty) empty() else recyclerView)
    }

    /** Shows a spinner in place of the list. */
    fun showLoading() = show(loadingView ?: ProgressBar(context).also { loadingView = it; addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER)) })

    fun showContent() = showList()

    fun showError() {
        showingList = false
        show(errorView ?: inflate(R.layout.view_list_error).also { errorView = it; onErrorInflate(it) })
    }

    /**
     * The empty view is inflated and cached on first use, so onEmptyInflate runs once and must be
     * set before the first empty showing.
     */
    private fun empty() = emptyView ?: inflate(R.layout.view_list_empty).also { emptyView = it; onEmptyInflate(it) }

    /**
     * Inflating with this as parent but not attached keeps the layout's own params, which addView
     * then uses.
     */
    private fun inflate(layout: Int) = LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }

    private fun show(view: View) {
        // Every child other than view goes GONE.
        for (i in 0 until childCount) getChildAt(i).visibility = if (getChildAt(i) == view) View.VISIBLE else View.GONE
    }
}

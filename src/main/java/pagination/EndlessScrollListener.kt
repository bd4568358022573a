/*
 * Subclasses supply onLoadMore; onScrolled fires it from the item counts, and resetState rearms
 * it.
 */
package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls [onLoadMore] once each time the list is scrolled near its end (new items re-arm it). */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    private var page = 0
    private var previousTotal = 0
    private var loading = false

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        // Loading clears only when the count grows past the last one seen, so a load that adds
        // nothing stops any further calls.
        if (loading && total > previousTotal) loading = false
        // With 20 items, a last visible position of 18 or later fires.
        if (!loading && layoutManager.findLastVisibleItemPosition() >= total - VISIBLE_THRESHOLD) {
            previousTotal = total
            loading = true
            // Pages count from 1.
            onLoadMore(++page, total)
        }
    }

    /**
     * Call this after clearing or replacing the list.
     */
    fun resetState() {
        page = 0
        previousTotal = 0
        loading = false
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 2
    }
}

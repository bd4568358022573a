package listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls onScrolled(dx, dy) while enabled and the list is scrolled down to its last item. */
abstract class PagedScrollListener(private val manager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    var isEnabled = true

    abstract fun onScrolled(dx: Int, dy: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dy > 0 skips upward scrolls and the zero-delta call RecyclerView makes after layout.
        if (isEnabled && dy > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - 1) onScrolled(dx, dy)
    }
}

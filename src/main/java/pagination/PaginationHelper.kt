package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls back when a list is scrolled to its last item, whatever layout manager it has then. */
object PaginationHelper {
    fun attach(recyclerView: RecyclerView, onEndReached: () -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Read on every scroll, so a layout manager set later is still used. Managers that
                // are not LinearLayoutManager never trigger.
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Fires on every scroll event while the last item stays visible.
                if (manager.itemCount > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - 1) onEndReached()
            }
        })
    }
}

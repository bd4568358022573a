package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Horizontal margin on both sides of every item, vertical margin above and below. */
class MarginItemDecoration(private val horizontal: Int, private val vertical: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each neighbour adds its own margin, so two items are twice vertical apart.
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}

/** Space below every item; below the last one only with includeLast. */
class MicroSpaceItemDecoration(private val space: Int, private val includeLast: Boolean = false) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Compares the adapter position, not the child index, so only the adapter's last item is
        // left without a gap.
        val last = parent.getChildAdapterPosition(view) == state.itemCount - 1
        if (!last || includeLast) outRect.bottom = space
    }
}

/** Space below every item. */
class SpaceItemDecoration(private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = bottom
    }
}

/** Space above the first item; with includeEdges also below the last one. */
class SmallSpaceItemDecoration(private val space: Int, private val includeEdges: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only the first item gets a top gap; the others get none from this decoration.
        if (position == 0) outRect.top = space
        if (includeEdges && position == state.itemCount - 1) outRect.bottom = space
    }
}

/** Grid gaps: half the horizontal space on each side, the vertical space below, lastRow below the last row. */
class GridItemDecoration(private val horizontal: Int, private val vertical: Int, private val lastRow: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A layout manager that is not a grid counts as one column.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, so only position 6 is in the
        // last row and gets lastRow.
        val rows = (state.itemCount + spanCount - 1) / spanCount
        // Half on each side makes neighbours the full horizontal apart; an odd value loses one
        // pixel.
        outRect.left = horizontal / 2
        outRect.right = horizontal / 2
        outRect.bottom = if (position / spanCount == rows - 1) lastRow else vertical
    }
}

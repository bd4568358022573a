package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [horizontal] pixels on both sides of each item, [vertical] pixels below it. */
class SpacingItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Top is 0, so the first item sits flush at the top and items are vertical pixels apart.
        outRect.set(horizontal, 0, horizontal, vertical)
    }
}

/*
 * Keeps a sorted set of selected positions next to the verse list, so verses come back in reading
 * order whatever the tap order. Each tap toggles its position and redraws that row. The
 * ToolbarHost is told only when the selection goes from empty to non-empty or back. Replacing the
 * verses or clearing drops the selection, and the colour setters redraw every row.
 */
package br.com.velrerix.presentation.bible

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.models.Verse

/** A chapter's verses, each its number then its text; a tap selects or unselects a verse. */
class VerseAdapter(
    verses: List<Verse>,
    private var textColor: Int,
    private var numberColor: Int,
    private val host: ToolbarHost,
) : RecyclerView.Adapter<VerseAdapter.Holder>() {
    private var items = verses
    /**
     * Positions, not verses, are stored, so they only hold for the current items; updateVerses
     * clears them.
     */
    private val selected = sortedSetOf<Int>()

    /** The selected verses, in order. */
    val verses: List<Verse> get() = selected.map { items[it] }

    fun updateVerses(verses: List<Verse>) {
        items = verses
        selected.clear()
        notifyDataSetChanged()
    }

    /**
     * The host is not told here, so the caller switches the toolbar back itself.
     */
    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    fun setTextColor(color: Int) {
        textColor = color
        notifyDataSetChanged()
    }

    fun setNumberColor(color: Int) {
        numberColor = color
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_verse, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val verse = items[position]
        // The number span covers the number and its trailing space, for example "3 "; the text
        // follows with its own colour span.
        holder.view.text = SpannableStringBuilder("${verse.number} ").apply {
            setSpan(ForegroundColorSpan(numberColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(verse.text, ForegroundColorSpan(textColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.view.setBackgroundColor(if (position in selected) SELECTED else Color.TRANSPARENT)
        holder.view.setOnClickListener {
            val wasActive = selected.isNotEmpty()
            // remove returns false when the position wasn't selected, so one call either unselects
            // or selects.
            if (!selected.remove(position)) selected.add(position)
            notifyItemChanged(position)
            // Selecting a second verse keeps the set non-empty, so the host isn't told again.
            if (wasActive != selected.isNotEmpty()) host.onActionModeChanged(selected.isNotEmpty())
        }
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    private companion object {
        /**
         * Background colour of selected rows.
         */
        const val SELECTED = 0x4D8AB4F8
    }
}

/*
 * Backs a RecyclerView with a news list. setItems swaps the whole list and redraws every row, and
 * subclasses create and bind rows through getItem.
 */
package br.com.velrerix.presentation.home

import androidx.recyclerview.widget.RecyclerView
import newsmodel.News

/** The home's news list; subclasses give the rows. */
abstract class HomeNewsAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private var items: List<News> = emptyList()

    fun setItems(items: List<News>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size
}

/*
 * Shows each buyer info entry as a label and value row; setItems swaps the whole list and redraws
 * every row.
 */
package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemBuyerInfoBinding
import evententity.EventBuyerInfoEntity

/** The answers given for a ticket: label and value. */
class BuyerInfoAdapter : RecyclerView.Adapter<BuyerInfoAdapter.ViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items = emptyList<EventBuyerInfoEntity>()

    fun setItems(items: List<EventBuyerInfoEntity>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemBuyerInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.buyerInfoLabel.text = items[position].label
        // A null value shows as empty text, while the label is used as is.
        holder.binding.buyerInfoValue.text = items[position].value.orEmpty()
    }

    class ViewHolder(val binding: ItemBuyerInfoBinding) : RecyclerView.ViewHolder(binding.root)
}

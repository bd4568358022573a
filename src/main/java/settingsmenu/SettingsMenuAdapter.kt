/*
 * Holds the list it was built with until setItems replaces it wholesale; rows are inflated from
 * the adapter's own context and rebound on each change.
 */
package settingsmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemSettingsMenuBinding
import br.com.velrerix.presentation.settings.model.SettingsMenuItemModel

/** The rows of the settings menu: each shows its title and runs its model's onClick on a tap. */
class SettingsMenuAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private var items: List<SettingsMenuItemModel>,
) : RecyclerView.Adapter<SettingsMenuAdapter.Holder>() {
    class Holder(val binding: ItemSettingsMenuBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<SettingsMenuItemModel>) {
        this.items = items
        /**
         * Rebinds every row, with no per-item diff.
         */
        notifyDataSetChanged()
    }

    /**
     * attachToParent is false because the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSettingsMenuBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = items[position]
        holder.binding.itemSettingsMenuTitle.text = model.item.title
        // The listener is set again on every bind, so a recycled holder calls the model that is
        // now at its position.
        holder.binding.root.setOnClickListener { model.onClick(model.item) }
    }
}

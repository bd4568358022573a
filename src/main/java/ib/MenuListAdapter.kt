/*
 * onBindViewHolder reads each row's title, icon and click from the MenuItemModel at its position.
 * MenuGridAdapter reuses all of this and passes its activity as both the context and the lifecycle
 * owner.
 */
package ib

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemProfileMenuBinding
import br.com.velrerix.presentation.home.model.MenuItemModel

/** The profile menu's items (icon and title), each running its model's click. */
open class MenuListAdapter(
    context: Context?,
    lifecycleOwner: LifecycleOwner,
    private val items: List<MenuItemModel>,
) : RecyclerView.Adapter<MenuListAdapter.Holder>() {
    class Holder(val binding: ItemProfileMenuBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The count comes from the list given at construction, which the adapter never changes.
     */
    override fun getItemCount() = items.size

    /**
     * The row is inflated with attachToRoot set to false, because RecyclerView attaches the
     * holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemProfileMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = items[position]
        holder.binding.itemProfileMenuTitle.text = model.item.title
        // An icon of 0 means there is no icon, so setImageResource is skipped for it.
        if (model.item.icon != 0) holder.binding.itemProfileMenuIcon.setImageResource(model.item.icon)
        // The listener is set again on every bind, so a recycled row runs the click of the model
        // now bound to it.
        holder.binding.root.setOnClickListener { model.click() }
    }
}

/** The same items in the two-column grid. */
class MenuGridAdapter(activity: ComponentActivity, items: List<MenuItemModel>) : MenuListAdapter(activity, activity, items)

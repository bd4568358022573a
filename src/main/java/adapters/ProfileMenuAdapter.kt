/*
 * Binds the profile menu through MenuListAdapter and, while the live flag is set, appends a
 * live-on text to the title of the row whose action type is LIVE. Callers change the flag with
 * updateLiveState, which redraws every row. The two concrete subclasses differ only in the context
 * they pass up: the grid passes null, the list passes a real one.
 */
package adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.presentation.home.model.MenuItemModel
import ib.MenuListAdapter

/** The profile tab's menu; while a live is on, the live item says so. */
abstract class ProfileMenuAdapter(context: Context?, lifecycleOwner: LifecycleOwner, private val items: List<MenuItemModel>) :
    MenuListAdapter(context, lifecycleOwner, items) {
    private var isLive = false

    fun updateLiveState(live: Boolean) {
        isLive = live
        notifyDataSetChanged()
    }

    /**
     * Runs after super so the suffix lands at the end of the title the base adapter has just
     * bound.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (isLive && items[position].item.actionType == MenuActionType.LIVE) {
            holder.binding.itemProfileMenuTitle.append(holder.itemView.context.getString(R.string.profile_menu_live_on))
        }
    }
}

class ProfileGridAdapter(lifecycleOwner: LifecycleOwner, items: List<MenuItemModel>) : ProfileMenuAdapter(null, lifecycleOwner, items)

class ProfileListAdapter(context: Context, lifecycleOwner: LifecycleOwner, items: List<MenuItemModel>) :
    ProfileMenuAdapter(context, lifecycleOwner, items)

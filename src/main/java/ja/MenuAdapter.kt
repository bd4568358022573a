/*
 * getView reuses convertView when it is given and fills the title and icon views, which must exist
 * in layoutRes, from a MenuItemModel. A new model is built on each getItem call.
 */
package ja

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.presentation.home.model.MenuItemModel

/** The starter home's menu grid; while selection is off, its items take no taps. */
class MenuAdapter(
    private val activity: Activity,
    private val layoutRes: Int,
    private val items: List<MenuItem>,
) : BaseAdapter() {
    /**
     * It starts as true, so items take taps until setSelectionEnabled(false) is called.
     */
    private var selectionEnabled = true

    fun isSelectionEnabled() = selectionEnabled

    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
    }

    /**
     * The same flag answers for every position, so turning it off disables all items at once.
     */
    override fun isEnabled(position: Int) = selectionEnabled

    override fun getCount() = items.size

    /**
     * Each call wraps the raw item and the activity in a new model. Nothing is cached.
     */
    override fun getItem(position: Int) = MenuItemModel(items[position], activity)

    /**
     * The position is used as the id, so ids are not stable if the list changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(layoutRes, parent, false)
        val model = getItem(position)
        view.findViewById<TextView>(R.id.item_home_main_menu_title).text = model.title
        view.findViewById<ImageView>(R.id.item_home_main_menu_icon).setImageResource(model.icon)
        return view
    }
}

package br.com.velrerix.presentation.home.model

import android.content.Context
import br.com.velrerix.domain.model.home.menu.MenuItem

/** A menu item as a grid or list row shows it; the handler set by [onClick] runs on a tap. */
class MenuItemModel(val item: MenuItem, val context: Context) {
    private var handler: (MenuItem) -> Unit = {}

    val title get() = item.title
    val icon get() = item.icon

    /**
     * Returns this so calls can chain. A later call replaces the handler, and before any call a
     * tap does nothing.
     */
    fun onClick(handler: (MenuItem) -> Unit) = apply { this.handler = handler }

    fun setOnClick(handler: (MenuItem) -> Unit) = onClick(handler)

    fun click() = handler(item)
}

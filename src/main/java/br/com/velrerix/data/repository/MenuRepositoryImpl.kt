/*
 * Fetches a named menu and turns it into the domain Menu: each item's action, title, drawable
 * resource and argument values, plus the layout type.
 */
package br.com.velrerix.data.repository

import android.content.Context
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem
import i9.MenuRepository

class MenuRepositoryImpl(private val api: VelreRixApi, private val context: Context) : MenuRepository {
    override suspend fun getMenu(name: String): Menu {
        val response = api.getMenu(name)
        // Only a type equal to grid, in any letter case, gives GRID; any other value gives LIST.
        return Menu(
            response.items.map {
                // getIdentifier returns 0 when no drawable has the given name.
                MenuItem(
                    MenuActionType.from(it.action),
                    it.title,
                    context.resources.getIdentifier(it.image, "drawable", context.packageName),
                    it.args.orEmpty().map { arg -> arg.value },
                )
            },
            if (response.type.equals("grid", true)) Menu.Type.GRID else Menu.Type.LIST,
        )
    }
}

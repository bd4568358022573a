package i9

import br.com.velrerix.domain.model.home.menu.Menu

/** The app's menus, by name: "home", "drawer", "more", "profile". */
interface MenuRepository {
    /**
     * name must be one of the menu names listed above.
     */
    suspend fun getMenu(name: String): Menu
}

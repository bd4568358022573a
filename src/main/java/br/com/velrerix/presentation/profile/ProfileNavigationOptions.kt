package br.com.velrerix.presentation.profile

import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem

/** What a tap on a profile menu item leads to. */
enum class ProfileNavigationOptions { EXECUTE_MENU_ACTION, EDIT_PROFILE, PHOTO_PICKER }

/** One navigation request of the profile screens; [action] is the tapped MenuItem. */
data class ProfileNavigation(val options: ProfileNavigationOptions, val action: Any? = null)

/** Where a tap on [item] leads, the same on the profile menu screen and the pro home's profile tab. */
fun profileNavigationOf(item: MenuItem) = when (item.actionType) {
    /**
     * Profile and photo items are handled by the profile screens; every other action type carries
     * the item so the caller can run its menu action.
     */
    MenuActionType.PROFILE -> ProfileNavigation(ProfileNavigationOptions.EDIT_PROFILE)
    MenuActionType.CHANGE_PHOTO -> ProfileNavigation(ProfileNavigationOptions.PHOTO_PICKER)
    else -> ProfileNavigation(ProfileNavigationOptions.EXECUTE_MENU_ACTION, item)
}

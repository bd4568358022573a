package br.com.velrerix.presentation.profile

/** What a tap on a profile menu item leads to. */
enum class ProfileNavigationOptions { EXECUTE_MENU_ACTION, EDIT_PROFILE, PHOTO_PICKER }

/** One navigation request of the profile screens; [action] is the tapped MenuItem. */
data class ProfileNavigation(val options: ProfileNavigationOptions, val action: Any? = null)

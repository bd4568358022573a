/*
 * Holds the settings menu list and the latest navigation request for SettingsFragment. The menu is
 * fetched once from GetSettingsMenuUseCase during construction and posted, so observers receive it
 * later on the main thread. doAction turns a clicked item's key into a navigation option, always
 * passing the item along.
 */
package br.com.velrerix.presentation.settings.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.velrerix.domain.model.settings.SettingsMenuItem
import br.com.velrerix.presentation.settings.ProfileSettingsNavigationOptions
import settingsmenu.NavigationEvent
import usecase.GetSettingsMenuUseCase

class SettingsViewModel(
    getSettingsMenuUseCase: GetSettingsMenuUseCase,
) : ViewModel() {
    private val mutableMenuItems = MutableLiveData<List<SettingsMenuItem>>()
    val menuItems: LiveData<List<SettingsMenuItem>> = mutableMenuItems

    private val mutableNavigation = MutableLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = mutableNavigation

    init {
        mutableMenuItems.postValue(getSettingsMenuUseCase.execute())
    }

    /**
     * Sets value directly, so it must run on the main thread. For example, key "change_email"
     * matches neither branch and becomes EXECUTE_MENU_ACTION.
     */
    fun doAction(menuItem: SettingsMenuItem) {
        when (menuItem.key) {
            "logout" -> mutableNavigation.value =
                NavigationEvent(
                    ProfileSettingsNavigationOptions.LOGOUT,
                    menuItem,
                )

            "delete_account" -> mutableNavigation.value =
                NavigationEvent(
                    ProfileSettingsNavigationOptions.DELETE_ACCOUNT,
                    menuItem,
                )

            else -> mutableNavigation.value =
                NavigationEvent(
                    ProfileSettingsNavigationOptions.EXECUTE_MENU_ACTION,
                    menuItem,
                )
        }
    }
}

/*
 * Three plain choices, with no data or behavior attached.
 */
package br.com.velrerix.presentation.settings

enum class ProfileSettingsNavigationOptions { LOGOUT, DELETE_ACCOUNT, EXECUTE_MENU_ACTION }

/*
 * Builds the settings menu locally from string resources, without any network call.
 */
package br.com.velrerix.data.repository

import android.content.Context
import br.com.velrerix.R
import br.com.velrerix.domain.model.settings.SettingsMenuItem
import i9.SettingsRepository

class SettingsRepositoryImpl(private val context: Context) : SettingsRepository {
    /**
     * The entries keep this order. The first string of each entry is a fixed key, and the second
     * is a title localized through the resources.
     */
    override fun getSettingsMenu() = listOf(
        SettingsMenuItem("change_email", context.getString(R.string.settings_change_email)),
        SettingsMenuItem("privacy_policy", context.getString(R.string.settings_privacy_policy)),
        SettingsMenuItem("about_the_app", context.getString(R.string.settings_about_the_app)),
        SettingsMenuItem("delete_account", context.getString(R.string.settings_delete_account)),
        SettingsMenuItem("logout", context.getString(R.string.settings_logout)),
    )
}

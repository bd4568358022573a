/*
 * Looks up the MenuAction registered for a settings item's key and runs it with the given Context.
 * A key with no entry throws IllegalArgumentException rather than being skipped, so callers have
 * to catch it.
 */
package br.com.velrerix.presentation.settings.home

import android.content.Context
import br.com.velrerix.domain.model.settings.SettingsMenuItem
import br.com.velrerix.presentation.settings.about_app.AboutTheAppActivity
import br.com.velrerix.presentation.settings.change_email.ChangeEmailActivity
import menuactions.MenuAction
import menuactions.NavigateToActivity
import menuactions.PrivacyPolicyAction

class MenuActionDispatcher {
    private val actions =
        hashMapOf<String, MenuAction>(
            "change_email" to NavigateToActivity(ChangeEmailActivity::class.java),
            "privacy_policy" to PrivacyPolicyAction(),
            "about_the_app" to NavigateToActivity(AboutTheAppActivity::class.java),
        )

    fun dispatch(
        menuItem: SettingsMenuItem,
        context: Context,
    ) {
        val action = actions[menuItem.key]

        if (action != null) {
            // The second argument is always an empty list here, and only the item's own arguments
            // change from call to call.
            action.execute(context, emptyList(), menuItem.arguments)
        } else {
            throw IllegalArgumentException("MenuAction [${menuItem.key}] not implemented yet.")
        }
    }
}

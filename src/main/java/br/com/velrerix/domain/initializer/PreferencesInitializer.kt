/*
 * Initializes AppSession from the app context at startup; OneSignalInitializer lists this class as
 * a dependency, so this runs first.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import session.AppSession

class PreferencesInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initPreferences(context)
    }

    fun initPreferences(context: Context) {
        AppSession.initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}

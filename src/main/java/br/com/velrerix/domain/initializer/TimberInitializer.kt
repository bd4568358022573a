/*
 * Provides an App Startup step with no dependencies whose setup method takes the context and
 * returns without doing anything.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer

class TimberInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initTimber(context)
    }

    fun initTimber(context: Context) {
        // No logging tree is planted.
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}

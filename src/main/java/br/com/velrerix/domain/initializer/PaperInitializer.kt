/*
 * Initializes the Paper storage library with the app context as an App Startup step that has no
 * dependencies.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import io.paperdb.Paper

class PaperInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initPaper(context)
    }

    fun initPaper(context: Context) {
        Paper.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}

package br.com.velrerix.presentation.base.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Base of the activities that set their content through a binding delegate (dataBinding).
 */
open class BaseActivity : AppCompatActivity() {

    /** Makes toolbar the action bar, with a back arrow that closes the screen. */
    fun setSupportToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * setToolbar and initToolbar are other names for setSupportToolbar and behave the same.
     */
    fun setToolbar(toolbar: Toolbar) = setSupportToolbar(toolbar)

    fun initToolbar(toolbar: Toolbar) = setSupportToolbar(toolbar)

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the back dispatcher, so registered back callbacks run just as they do
        // for the back key.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}

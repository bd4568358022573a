package br.com.velrerix.presentation.base.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import br.com.velrerix.R

/**
 * An activity whose status bar takes the app's status bar colour.
 */
open class BaseColoredStatusBarActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate; subclasses that call super get the colour.
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar)
    }
}

/*
 * Only inflates activity_about_the_app; the screen has no logic, bindings or view model of its
 * own.
 */
package br.com.velrerix.presentation.settings.about_app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R

/** The app's name and version. */
class AboutTheAppActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_the_app)
    }
}

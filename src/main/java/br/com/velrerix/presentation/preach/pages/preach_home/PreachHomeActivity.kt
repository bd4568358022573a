/*
 * Hosts the preach home fragment, with its back button shown, on a screen of its own; the up arrow
 * closes the screen.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R

/** The preach home on its own screen, with the up arrow. */
class PreachHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preach_home)
        // Runs only on first creation. After a restore, the fragment manager brings the fragment
        // back itself, and replacing it would create a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.preach_home_container, PreachHomeFragment(showBackButton = true))
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

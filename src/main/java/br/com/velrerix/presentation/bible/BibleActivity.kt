/*
 * Puts BibleFragmentNew into the content area under a tag. The toolbar's home button and back
 * presses both go to it first, and the activity closes only when the fragment doesn't handle back.
 */
package br.com.velrerix.presentation.bible

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/** Hosts the Bible reader on its own screen, opened from the menu. */
class BibleActivity : AppCompatActivity() {
    /**
     * The cast needs the fragment to be present under the same tag used in onCreate.
     */
    private val reader get() = supportFragmentManager.findFragmentByTag("BibleFragmentNew") as BibleFragmentNew

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, BibleFragmentNew.newInstance(true), "BibleFragmentNew").commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!reader.handleBackPressed()) super.onBackPressed()
    }
}

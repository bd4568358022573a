/*
 * Shows the downloads home fragment full screen and forwards the launching intent's extras to it
 * as arguments. The companion's start builds that intent. Without a folder the intent carries no
 * extras, so the fragment's arguments are null. With a folder it carries the folder's id, path and
 * name, plus the home-up flag set to true. The action bar's up item closes the activity.
 */
package br.com.velrerix.presentation.download

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import br.com.velrerix.domain.model.download.DownloadFolder
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeFragment

/** Hosts the downloads home of the root, or of the folder given in the intent's extras. */
class DownloadHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment, and a new replace would discard it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, DownloadHomeFragment().apply { arguments = intent.extras }, "DownloadHomeFragment")
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        finish()
        return true
    }

    companion object {
        fun start(activity: Activity, folder: DownloadFolder? = null) {
            val intent = Intent(activity, DownloadHomeActivity::class.java)
            folder?.let {
                intent.putExtras(bundleOf(
                    "DOWNLOAD_FOLDER_CONTENT_ID" to it.id,
                    "DOWNLOAD_FOLDER_PATH" to it.path,
                    "DOWNLOAD_FOLDER_NAME" to it.name,
                    "br.com.velrerix.home_up_enabled_bundle_arg" to true,
                ))
            }
            activity.startActivity(intent)
        }
    }
}

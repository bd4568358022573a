/*
 * Shows one download's title and description after fetching it by the id in the launching intent.
 * The fetch runs in the lifecycle scope, so it is tied to the activity. On success the title also
 * becomes the screen title. On failure a toast appears and the views keep their initial text.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityDownloadDetailBinding
import br.com.velrerix.domain.usecase.download.GetDownloadUseCase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import toast.ToastHelper

/** A download's title and description, fetched by its id. */
class DownloadDetailActivity : AppCompatActivity() {
    private val getDownload: GetDownloadUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDownloadDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // Shows the up arrow, which onOptionsItemSelected handles by finishing.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        lifecycleScope.launch {
            try {
                // A missing id extra reads as 0, which is passed to the use case as is.
                val download = getDownload(intent.getIntExtra(EXTRA_ID, 0))
                title = download.title
                binding.downloadDetailTitle.text = download.title
                binding.downloadDetailDescription.text = download.description
            } catch (e: Exception) {
                ToastHelper.showToast(this@DownloadDetailActivity, getString(R.string.download_list_view_detail_error))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        finish()
        return true
    }

    companion object {
        private const val EXTRA_ID = "download_id"

        /**
         * Puts the id under the private extra key that onCreate reads.
         */
        fun start(activity: Activity, id: Int) = activity.startActivity(Intent(activity, DownloadDetailActivity::class.java).putExtra(EXTRA_ID, id))
    }
}

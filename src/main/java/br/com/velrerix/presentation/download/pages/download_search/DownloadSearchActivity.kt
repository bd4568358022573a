/*
 * Hosts a download list and fills it from a search field. The list fragment is added once, with
 * params for a home or folder list that is fetched with showAll on. Each search action on the
 * keyboard then asks the fragment's list view model to load the first page for the query. That
 * load uses no category and the folder path from the intent.
 */
package br.com.velrerix.presentation.download.pages.download_search

import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityDownloadSearchBinding
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType

/** Searches the downloads within the folder path given (all when empty) and lists what matches. */
class DownloadSearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDownloadSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            val params = DownloadListParams(DownloadListType.HOME_OR_FOLDER_RELATED_LIST, DownloadListFrom.GET, true)
            supportFragmentManager.beginTransaction().replace(
                R.id.download_search_list,
                DownloadListFragment().apply {
                    arguments = bundleOf("br.com.velrerix.presentation.download.fragments.download_list.download_list_params" to params)
                },
            ).commitNow()
        }
        // A missing path becomes an empty string.
        val path = intent.getStringExtra("DOWNLOAD_FOLDER_PATH").orEmpty()
        binding.downloadSearchQuery.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also {
                if (it) (supportFragmentManager.findFragmentById(R.id.download_search_list) as DownloadListFragment)
                    .getListViewModel().loadDownloads(view.text.toString(), null, path)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        finish()
        return true
    }
}

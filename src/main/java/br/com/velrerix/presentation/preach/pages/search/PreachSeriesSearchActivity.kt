/*
 * Runs a series search when the button is tapped, and redraws the results with the shared
 * showSeries on every status from the view model. A message line shows the generic internet error
 * on failure, or the empty text on an empty success, and is hidden otherwise. Tapping a preaching
 * opens its detail for result with a fixed request code.
 */
package br.com.velrerix.presentation.preach.pages.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityPreachSeriesSearchBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.fragments.preach_series_list.showSeries
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Searches the preach series by name; a tap on a preaching opens its detail. */
class PreachSeriesSearchActivity : AppCompatActivity() {
    private val viewModel by viewModel<PreachSeriesSearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPreachSeriesSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.preach_search_title)
        // The query is sent exactly as typed, even when empty.
        binding.preachSearchButton.setOnClickListener { viewModel.search(binding.preachSearchQuery.text.toString()) }
        viewModel.series.observe(this) {
            // Null data empties the results.
            val series = it.data.orEmpty()
            showSeries(binding.preachSearchResults, series) { preach ->
                PreachDetailActivity.start(this, preachId = preach.id ?: 0, preachRc = 556)
            }
            when {
                // setText returns Unit, so either matching branch yields a non-null value and
                // shows the message; the else branch yields null and hides it. Example: SUCCESS
                // with no series sets the empty text and shows it, while LOADING hides the
                // message.
                it.status == Status.ERROR -> binding.preachSearchMessage.setText(R.string.error_internet_generic)
                it.status == Status.SUCCESS && series.isEmpty() -> binding.preachSearchMessage.setText(R.string.preach_search_empty)
                else -> null
            }?.let { binding.preachSearchMessage.show() } ?: binding.preachSearchMessage.hide()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, PreachSeriesSearchActivity::class.java))
    }
}

/*
 * Opens one news item. start() puts the News into the intent as a Serializable, and the activity
 * builds the detail view model from it, then adds NewsDetailFragment.
 */
package br.com.velrerix.presentation.news.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import newsmodel.News
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.FragmentUtils

/** Hosts NewsDetailFragment, which sets its own toolbar, and owns the view model it shares. */
class NewsDetailActivity : AppCompatActivity() {
    private val viewModel: NewsDetailViewModel by viewModel { parametersOf(intent.getSerializableExtra(EXTRA_NEWS) as News) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The only view is a frame with the content_fragment id, so the whole screen is left to
        // the fragment.
        setContentView(FrameLayout(this).apply { id = R.id.content_fragment })
        // Created here with the news, before the fragment's sharedViewModel asks for it.
        viewModel.news
        // Only added on a first start; after recreation the fragment manager restores it.
        savedInstanceState ?: FragmentUtils.add(supportFragmentManager, NewsDetailFragment(), "NewsDetailFragment")
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        private const val EXTRA_NEWS = "EXTRA_NEWS"

        fun start(activity: Activity, news: News) {
            activity.startActivity(Intent(activity, NewsDetailActivity::class.java).putExtra(EXTRA_NEWS, news))
        }
    }
}

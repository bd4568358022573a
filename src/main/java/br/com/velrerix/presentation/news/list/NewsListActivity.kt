/*
 * Hosts NewsFragment in the shared base layout under the news title. It logs a screen_view event
 * named news_home on every resume. onCreate runs the base setup first and then adds the fragment,
 * but only on a fresh start.
 */
package br.com.velrerix.presentation.news.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.presentation.base.activity.BaseOldActivity
import util.FragmentUtils
import analytics.AnalyticsEvent

open class NewsListActivity : BaseOldActivity() {

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(
                activity,
                NewsListActivity::class.java
            )
            activity.startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.base_layout
    }

    override fun getToolbarTitle() = getString(R.string.hint_news)

    private fun trackScreenView() {
        val event = AnalyticsEvent()
        event.put("screen_name", "news_home")
        event.send(this, "screen_view")
    }

    open fun showNewsFragment(savedInstanceState: Bundle?) {
        // A saved state means the fragment manager will restore the existing fragment, so adding
        // another here would stack a duplicate.
        savedInstanceState ?: run {
            FragmentUtils.add(
                supportFragmentManager,
                NewsFragment.newInstance(),
                "NewsFragment"
            )
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        showNewsFragment(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen logs the view again.
        trackScreenView()
    }
}

/*
 * Shows the notifications on the shared text-list screen, which takes its title, rows and loading
 * from the three overrides below. The rows and the load both go through the same Koin-provided
 * home list view model.
 */
package br.com.velrerix.presentation.notification

import android.app.Activity
import android.content.Intent
import br.com.velrerix.R
import br.com.velrerix.presentation.home.list.HomeListViewModel
import br.com.velrerix.presentation.home.list.TextListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The notifications the church sent the person. */
class NotificationListActivity : TextListActivity() {
    private val viewModel: HomeListViewModel by viewModel()
    override val screenTitle = R.string.notification_list_title
    /**
     * This is a getter, so each read returns the view model's current notifications, not a copy
     * taken when the screen was built.
     */
    override val rows get() = viewModel.notifications

    override fun load() = viewModel.loadNotifications()

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, NotificationListActivity::class.java))
    }
}

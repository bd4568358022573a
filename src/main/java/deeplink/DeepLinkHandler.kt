package deeplink

import android.app.Activity
import android.net.Uri
import android.view.View
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.notification.NotificationListActivity

/**
 * Opens what an app link (velrerix://<screen>/...) that started a home points at: the share link
 * runs [shareClickListener]; a link to a screen the app lacks does nothing.
 */
class DeepLinkHandler(
    private val activity: Activity,
    private val uri: Uri?,
    private val shareClickListener: View.OnClickListener,
) {
    fun handle() {
        // Only the host is read. A null uri or an unknown host does nothing, and "donation" runs
        // the same share listener with the decor view.
        when (uri?.host) {
            "share", "donation" -> shareClickListener.onClick(activity.window.decorView)
            "notifications" -> NotificationListActivity.start(activity)
            "news" -> NewsListActivity.start(activity)
        }
    }
}

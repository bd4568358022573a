package share

import android.app.Activity

/** Sends what the backend answered to a share of the app or of the donations. */
class ShareHandler(private val activity: Activity, private val content: ShareContent) {
    /**
     * Always goes through the system chooser, since no packages are passed.
     */
    fun share() = ShareSender(activity, content).share()

    /** The donation's text and link come from the backend like any other section's. */
    fun shareDonation() = share()
}

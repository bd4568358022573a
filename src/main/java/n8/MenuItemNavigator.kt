/*
 * Turns a menu item's action type into the step that opens it. Most types start an activity,
 * either through an Intent or through that screen's own start method, which needs an Activity.
 * Change e-mail, privacy policy and about the app go to the settings MenuActionDispatcher, delete
 * account shows a dialog, and logout resets the session before going to the splash screen. handle
 * wraps navigate for callers that want the error of an unhandled type shown rather than thrown.
 */
package n8

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import br.com.velrerix.VelreRixApp
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.domain.model.settings.SettingsMenuItem
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.donation.options.DonationsActivity
import br.com.velrerix.presentation.bible.BibleActivity
import br.com.velrerix.presentation.download.DownloadHomeActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.kids.KidsHomeActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.membershipcard.MembershipCardListActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.settings.home.MenuActionDispatcher
import br.com.velrerix.presentation.settings.home.SettingsActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import deleteaccount.DeleteAccountDialog
import toast.ToastHelper

/**
 * Opens the screen of a menu item's action. The screens of areas not yet in the app are joined
 * here as they come in; until then their actions throw IllegalArgumentException.
 */
class MenuItemNavigator {
    /**
     * Branches that cast the context need an Activity, and DELETE_ACCOUNT needs a
     * FragmentActivity; any other context fails with ClassCastException, which handle does not
     * catch.
     */
    fun navigate(item: MenuItem, context: Context) {
        when (item.actionType) {
            MenuActionType.SETTINGS -> context.startActivity(Intent(context, SettingsActivity::class.java))
            MenuActionType.KIDS -> context.startActivity(Intent(context, KidsHomeActivity::class.java))
            MenuActionType.JOURNEY -> context.startActivity(Intent(context, JourneyActivity::class.java))
            MenuActionType.EVENTS -> EventTransactionListActivity.start(context as Activity)
            MenuActionType.NEWS -> NewsListActivity.start(context as Activity)
            MenuActionType.SMALL_GROUPS -> SmallGroupsActivity.start(context as Activity)
            MenuActionType.PROFILE -> context.startActivity(Intent(context, ProfileHomeActivity::class.java))
            MenuActionType.NOTIFICATIONS -> NotificationListActivity.start(context as Activity)
            MenuActionType.MEMBERSHIP_CARD -> MembershipCardListActivity.start(context as Activity)
            MenuActionType.CREDIT_CARDS -> ListCreditCardActivity.start(context as Activity)
            // The menu item's title goes to the donations screen as the string extra
            // "EXTRA_TITLE".
            MenuActionType.DONATIONS -> context.startActivity(Intent(context, DonationsActivity::class.java).putExtra("EXTRA_TITLE", item.title))
            MenuActionType.DOWNLOADS -> DownloadHomeActivity.start(context as Activity)
            MenuActionType.BIBLE -> context.startActivity(Intent(context, BibleActivity::class.java))
            MenuActionType.PREACH -> context.startActivity(Intent(context, PreachHomeActivity::class.java))
            MenuActionType.LIVE -> LiveHomeActivity.start(context as Activity, item.title)
            // The item is rewrapped as a SettingsMenuItem whose first value is the enum name in
            // lower case (PRIVACY_POLICY becomes "privacy_policy"), with the same title and
            // arguments, and a fresh dispatcher runs it.
            MenuActionType.CHANGE_EMAIL, MenuActionType.PRIVACY_POLICY, MenuActionType.ABOUT_THE_APP ->
                MenuActionDispatcher().dispatch(SettingsMenuItem(item.actionType.name.lowercase(), item.title, item.arguments), context)
            // The dialog is added under the tag "delete_account" to the activity's support
            // fragment manager.
            MenuActionType.DELETE_ACCOUNT ->
                DeleteAccountDialog.create().show((context as FragmentActivity).supportFragmentManager, "delete_account")
            // The session is reset first, and only then is the splash screen started from this
            // context.
            MenuActionType.LOGOUT -> {
                VelreRixApp.resetSession()
                BaseSplashActivity.start(context)
            }
            else -> throw IllegalArgumentException("MenuAction [${item.actionType}] not implemented yet.")
        }
    }

    /** Like [navigate], but an action with no screen shows its error as a toast. */
    fun handle(item: MenuItem, activity: Activity) {
        // Only IllegalArgumentException becomes a toast, which covers the else branch of navigate:
        // an unlisted type shows "MenuAction [X] not implemented yet.", and a null message gives
        // an empty toast.
        try {
            navigate(item, activity)
        } catch (ex: IllegalArgumentException) {
            ToastHelper.showToast(activity, ex.message ?: "")
        }
    }
}

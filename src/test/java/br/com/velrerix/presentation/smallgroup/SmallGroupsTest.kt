/*
 * Walks one signed-in user through the small-groups screen, whose groups sit in three TagGroupView
 * sets: approved, pending and available. names reads the labels of the visible tags in order, and
 * tap clicks the shown tag with a given label, so each step is checked by a group moving between
 * sets. The last step clears the session user to show that a join then asks for a login.
 */
package br.com.velrerix.presentation.smallgroup

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.presentation.base.components.TagGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import session.AppSession

class SmallGroupsTest : AppTest() {
    /**
     * Only VISIBLE children count, and every child is cast to TextView.
     */
    private fun TagGroupView.names() =
        (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }

    private fun TagGroupView.tap(name: String) =
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text.toString() == name && it.isShown }.performClick()

    @Test
    fun listsJoinsLeavesAndAsksForLoginWithoutUser() {
        signIn()
        val activity = Robolectric.buildActivity(SmallGroupsActivity::class.java).setup().get()
        waitUntil { activity.mainContent.isShown }
        // The seed data puts one group in each set.
        assertEquals(listOf("Jovens"), activity.approvedGroupsView.names())
        assertEquals(listOf("Casais"), activity.pendingGroupsView.names())
        assertEquals(listOf("Louvor"), activity.availableGroupsView.names())

        // Joining asks the leader: the group waits among the pending ones.
        activity.availableGroupsView.tap("Louvor")
        // The joined group is appended after the existing pending one, and the available set then
        // shows its empty text.
        waitUntil { activity.pendingGroupsView.names() == listOf("Casais", "Louvor") }
        assertTrue(activity.availableEmptyText.isShown)

        // A pending request is withdrawn at once.
        activity.pendingGroupsView.tap("Casais")
        // Withdrawing moves the group back to available with no confirmation dialog.
        waitUntil { activity.availableGroupsView.names() == listOf("Casais") }

        // Leaving an approved group asks first.
        activity.approvedGroupsView.tap("Jovens")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.approvedEmptyText.isShown }
        // Groups come back in the order they left, the withdrawn one first.
        assertEquals(listOf("Casais", "Jovens"), activity.availableGroupsView.names())

        // With no user, a tap on an available group shows a login dialog instead of joining.
        AppSession.getInstance().setUser(null)
        activity.availableGroupsView.tap("Casais")
        val login = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(login.isShowing)
        assertEquals(activity.getString(R.string.login_required_positive), login.getButton(DialogInterface.BUTTON_POSITIVE).text)
    }
}

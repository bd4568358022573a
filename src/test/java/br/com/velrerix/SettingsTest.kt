/*
 * Covers SettingsActivity's five-row list. Each informational row opens its screen or the privacy
 * page, and the delete-account and logout rows end the session after their confirmation dialogs.
 * openSettings signs in and waits for all rows. tap clicks a row and idles the main looper so the
 * click's posted work, such as starting an activity or showing a dialog, runs before the test
 * reads the result.
 */
package br.com.velrerix

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.settings.about_app.AboutTheAppActivity
import br.com.velrerix.presentation.settings.change_email.ChangeEmailActivity
import br.com.velrerix.presentation.settings.home.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.AppSession

class SettingsTest : AppTest() {
    private fun openSettings(): RecyclerView {
        signIn()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows appear asynchronously; waiting for all five lets callers index any of them.
        waitUntil { list.childCount == 5 }
        return list
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.getChildAt(position).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun settingsListsItsItemsAndEachOpensItsScreen() {
        val list = openSettings()
        val titles = (0 until 5).map { (list.getChildAt(it).findViewById<android.widget.TextView>(R.id.item_settings_menu_title)).text }
        assertEquals(listOf("Alterar e-mail", "Política de privacidade", "Sobre o aplicativo", "Excluir conta", "Sair"), titles)

        tap(list, 0)
        assertEquals(ChangeEmailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        tap(list, 1)
        // The privacy row opens the policy page as an ACTION_VIEW intent on its address rather
        // than as an in-app screen.
        val policy = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https://velrerix.com.br/privacidade", policy.dataString)
        tap(list, 2)
        assertEquals(AboutTheAppActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun deleteAccountAndLogoutEndTheSessionAndReturnToTheSplash() {
        var list = openSettings()
        tap(list, 3)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion finishes asynchronously and the splash start marks its end; each poll takes an
        // intent off the queue, so any started before the splash are skipped.
        waitUntil { shadowOf(app).nextStartedActivity?.component?.className == BaseSplashActivity::class.java.name }
        assertNull(AppSession.getInstance().getUser())
        // Deletion removes person 1 from the backend data, which is why BackendStub.reset must run
        // before signing in again.
        assertNull(BackendStub.data.find("person", 1))

        BackendStub.reset()
        list = openSettings()
        tap(list, 4)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(AppSession.getInstance().getUser())
        // Unlike deletion, logout is checked after a single looper idle rather than a polling
        // wait.
        assertEquals(BaseSplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

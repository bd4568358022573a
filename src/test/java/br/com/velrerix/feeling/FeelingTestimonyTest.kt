/*
 * Follows a common feeling reminder end to end: its tap intent starts the splash screen, which
 * leads to the home screen showing the feeling dialog, and picking a feeling opens the testimony
 * page. Robolectric records started activities instead of running them, so each step pulls the
 * recorded intent and builds the next activity by hand. The page is then driven through Compose,
 * and the record BackendStub received is checked field by field.
 */
package br.com.velrerix.feeling

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import br.com.velrerix.AppTest
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FeelingTestimonyTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theReminderTapAsksTheFeelingWhichIsSentWithTheTestimonyWrittenOnItsPage() {
        signIn()
        FeelingNotificationManager(app).showNotification(FeelingNotificationManager.NotificationType.COMMON)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Exactly one notification must be posted; the shadow of its content PendingIntent yields
        // the Intent it wraps.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup()
        // Drains started activities until the one aimed at HomeActivity; first throws if the
        // sequence ends without it.
        val notified = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == HomeActivity::class.java.name }
        val home = Robolectric.buildActivity(HomeActivity::class.java, notified).setup().get()
        // The dialog fragment is added after setup, hence the wait for its tag.
        waitUntil { home.supportFragmentManager.findFragmentByTag("feeling_dialog") != null }
        val dialog = (home.supportFragmentManager.findFragmentByTag("feeling_dialog") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button opens a second dialog listing the feelings; once its list exists,
        // item 1 is picked, which the sent record shows as GRATEFUL.
        waitUntil { (ShadowDialog.getLatestDialog() as AlertDialog).listView != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // last keeps the newest testimony-page intent and consumes the rest of the queue.
        val page = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == FeelingTestimonyActivity::class.java.name }
        ActivityScenario.launch<FeelingTestimonyActivity>(page)

        compose.onNodeWithText("Grato").assertExists()
        // Sending stays disabled until a testimony is written.
        compose.onNodeWithText("Enviar").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("Deus cuidou da minha família")
        // The single toggle sets the testimony's checked flag, later sent as true.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Enviar").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Sentimento enviado com seu testemunho").fetchSemanticsNodes().isNotEmpty() }

        // Exactly one record arrives: feeling id 2, the picked type and person id 1 as strings,
        // plus the testimony text and flag.
        val sent = BackendStub.data.list("feeling").single()
        assertEquals(listOf("2", "GRATEFUL", "1"), listOf("feeling_id", "type", "person_id").map { sent.get(it).asString })
        assertEquals("Deus cuidou da minha família", sent.getAsJsonObject("testimony").get("text").asString)
        assertEquals(true, sent.getAsJsonObject("testimony").get("checked").asBoolean)
    }
}

/*
 * Checks the live-broadcast screens through plain Android views under Robolectric. A resumed host
 * activity starts each screen through its start helper, and the intent it records is replayed into
 * a fully set-up activity. views flattens a view tree depth-first, and text picks the first
 * TextView with an exact label, so assertions read what is on screen. Between launches the tests
 * delete backend stub rows to steer the home between its list, single-channel and empty layouts,
 * and they read sent prayer requests back from those rows.
 */
package br.com.velrerix.presentation.live

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w400dp-h2000dp")
class LiveTest : AppTest() {
    /**
     * Built lazily once per test instance and set up to resumed, so start helpers have a real
     * activity to launch from; its shadow then records the launched intent.
     */
    private val host by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * Returns root first, then every descendant depth-first; a view that is not a group yields
     * only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Matches on the whole text, so a partial label returns null.
     */
    private fun text(root: View, value: String) = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == value }

    private fun liveHome(): LiveHomeActivity {
        LiveHomeActivity.start(host, "Ao vivo")
        // nextStartedActivity removes the recorded intent from the queue, so each call builds the
        // screen just requested.
        return Robolectric.buildActivity(LiveHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun liveDetail(): LiveDetailActivity {
        // The channel is read from the stub's row with the stub's own Gson, so the detail receives
        // the channel as seeded.
        val channel = BackendStub.gson.fromJson(BackendStub.data.find("live_channel", 1), LiveChannelUI::class.java)
        LiveDetailActivity.start(host, channel)
        return Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun liveHomeListsChannelsAndTransmissionsOpensAChannelOnAirShowsOneAloneAndNoneAsEmpty() {
        var activity = liveHome()
        assertEquals("Ao vivo", activity.title)
        val channels = activity.findViewById<RecyclerView>(R.id.liveHomeChannelsList)
        val transmissions = activity.findViewById<RecyclerView>(R.id.liveHomeTransmissionList)
        // Two channels are listed but only one appears among the transmissions: the one on air.
        waitUntil { channels.childCount == 2 && transmissions.childCount == 1 }
        assertEquals("Culto de domingo", transmissions.getChildAt(0).findViewById<TextView>(R.id.liveChannelName).text)

        // A channel that is off air shows a message instead of opening its detail.
        text(channels, "Rádio da igreja")!!.performClick()
        waitUntil { text(activity.window.decorView, "Este canal não está transmitindo agora") != null }
        text(channels, "Culto de domingo")!!.performClick()
        // The on-air channel starts the detail activity, which is read from the home's own shadow.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(LiveDetailActivity::class.java.name, detail.component!!.className)

        // With one channel left, the home hides the list and shows that channel in a single text
        // view.
        BackendStub.data.delete("live_channel", 2)
        activity = liveHome()
        val single = activity.findViewById<TextView>(R.id.liveHomeSingleChannel)
        waitUntil { single.isShown }
        assertEquals("Culto de domingo", single.text)
        assertTrue(!activity.findViewById<View>(R.id.liveHomeChannelsList).isShown)

        // With no channel at all, both lists show their empty views.
        BackendStub.data.delete("live_channel", 1)
        activity = liveHome()
        waitUntil { activity.findViewById<View>(R.id.liveHomeChannelsEmpty).isShown && activity.findViewById<View>(R.id.liveHomeTransmissionEmpty).isShown }
    }

    @Test
    fun liveDetailShowsTheTransmissionItsSmallGroupsSharesCopiesAndOffersDonations() {
        signIn()
        val activity = liveDetail()
        val root = activity.window.decorView
        assertEquals("Culto de domingo", activity.title)
        // The player web view loads the channel's embed address.
        assertEquals("https://live.velrerix.com.br/embed/culto", shadowOf(activity.findViewById<WebView>(R.id.liveDetailPlayer)).lastLoadedUrl)
        assertTrue(text(root, "Jovens")!!.isShown)

        // Earlier starts are cleared, so the share's intent is the next one the application
        // records.
        shadowOf(app).clearNextStartedActivities()
        text(root, "Whatsapp")!!.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // A chooser wraps the real intent in EXTRA_INTENT; a direct share has no such extra, so
        // the intent itself is used.
        val shared = shadowOf(app).nextStartedActivity.let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
        assertEquals("Assista ao vivo: Culto de domingo\nhttps://live.velrerix.com.br/culto", shared.getStringExtra(Intent.EXTRA_TEXT))
        // The copy button copies the embed address, not the page address that ends the share text.
        root.findViewById<View>(R.id.share_copy_button).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://live.velrerix.com.br/embed/culto", clipboard.primaryClip!!.getItemAt(0).text)

        // Donation options load after the detail, so the test waits for one before tapping it.
        waitUntil { text(root, "Oferta missionária")?.isShown == true }
        text(root, "Oferta missionária")!!.performClick()
        // Tapping an option opens the amount form, titled with that donation type.
        waitUntil { activity.findViewById<View>(R.id.amountEditText).isShown }
        assertEquals("Oferta missionária", activity.findViewById<TextView>(R.id.donationTypeTitle).text)
    }

    @Test
    fun askForPrayerSendsTheRequestWithOrWithoutTheCommunityAndKeepsAnEmptyOneBack() {
        signIn()
        val activity = liveDetail()
        val request = activity.findViewById<EditText>(R.id.askForPrayerEditText)
        val send = activity.findViewById<View>(R.id.askForPrayerSendButton)
        // An empty request is not sent; the field shows an error instead.
        send.performClick()
        assertEquals("Escreva o seu pedido de oração", request.error)

        request.setText("Pela minha família")
        send.performClick()
        // A successful send stores one row and clears the field.
        waitUntil { BackendStub.data.list("prayer_request").size == 1 && request.text.isEmpty() }
        // Ticking the checkbox sets notify_community for the second request; the first was sent
        // with it unticked.
        activity.findViewById<CheckBox>(R.id.askForPrayerNotifyCommunity).performClick()
        request.setText("Pela saúde da Ana")
        send.performClick()
        waitUntil { BackendStub.data.list("prayer_request").size == 2 }
        val (first, second) = BackendStub.data.list("prayer_request")
        assertEquals("Pela minha família", first.get("request").asString)
        assertEquals(false, first.get("notify_community").asBoolean)
        assertEquals(true, second.get("notify_community").asBoolean)
        // The request carries the id of the person signed in by signIn.
        assertEquals(1L, second.get("person_id").asLong)
    }
}

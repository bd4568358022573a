/*
 * Tests the sermon screens and the app's audio players under Robolectric, with ClockedAudioTrack
 * installed so audio advances in step with the test clock. The players come from the Koin
 * container, so a test and the screens share one IMusicPlayer or RadioPlayer. waitForPlayer moves
 * the main looper on and sleeps between checks, giving the player's own thread time to run. The
 * tests drive the players through detail-screen buttons, the playback service's action intents or
 * direct calls, and read the outcome from getPlayerStatus or from statuses an observer collects.
 */
package br.com.velrerix.presentation.preach

import android.app.Activity
import android.media.AudioTrack
import android.os.SystemClock
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.models.player.IMusicPlayer
import br.com.velrerix.models.player.Media
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.home.pro.HomeProRadio
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchActivity
import br.com.velrerix.presentation.service.MediaPlayerService
import homeusecase.GetHomeUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration
import kotlin.math.abs

/**
 * Robolectric's AudioTrack counts every written frame as played at once, so the player runs through its
 * buffer as fast as it loads (ending a short file, or starving in buffering) before a test sees PLAYING.
 * This one plays written frames at the sample rate of the (test-driven) clock, as a device does.
 */
@Implements(AudioTrack::class)
class ClockedAudioTrack : ShadowAudioTrack() {
    /**
     * The shadowed track, read for its play state and its sample rate.
     */
    @RealObject private lateinit var track: AudioTrack
    /**
     * Frames counted as played so far; they grow only while the track is playing.
     */
    private var played = 0L
    /**
     * Uptime in ms at the previous call; -1 means there was none, so the first call only sets the
     * baseline.
     */
    private var last = -1L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        // Frames played since the last call are the elapsed ms times the sample rate over 1000: at
        // 44100 Hz, 50 ms adds 2205 frames.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING && last >= 0) played += (now - last) * track.sampleRate / 1000
        last = now
        // Capped at the default shadow's count of written frames, so the head never runs ahead of
        // the data given to the track.
        played = minOf(played, super.getPlaybackHeadPosition().toLong())
        return played.toInt()
    }
}

@Config(shadows = [ClockedAudioTrack::class])
class PreachTest : AppTest() {
    /**
     * Looked up on each access, so it is whatever player Koin holds at that moment.
     */
    private val musicPlayer get() = GlobalContext.get().get<IMusicPlayer>()

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun text(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }

    /**
     * Unlike text, which throws when no label matches, shown returns false and also requires the
     * view to be visible.
     */
    private fun shown(root: View, text: String) = views(root).any { it is TextView && it.text.toString() == text && it.isShown }

    /** [waitUntil] with the clock moving on, so that the player's own thread gets on with its work. */
    private fun waitForPlayer(condition: () -> Boolean) {
        // The 750 rounds sleep 20 ms of real time each, 15 s in all as the failure message says,
        // while the looper clock moves 50 ms a round, 37.5 s in all.
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        org.junit.Assert.fail("player condition not met in 15 s")
    }

    private fun openDetail(preachId: Int): PreachDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreachDetailActivity.start(host, preachId = preachId, preachRc = 556)
        return Robolectric.buildActivity(PreachDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun homeRetriesAfterAnErrorShowsTheSeriesOfEachCategoryFiltersAndSearches() {
        // Without a user the backend refuses the categories: the home shows its error until retried.
        val controller = Robolectric.buildActivity(PreachHomeActivity::class.java).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        waitUntil { root.findViewById<View>(R.id.preach_home_error_view).isShown }
        // Signing in before the retry is what lets the retried request succeed.
        signIn()
        root.findViewById<View>(R.id.preach_home_retry_button).performClick()
        // Under the default filter, the series of every category are shown together.
        waitUntil { shown(root, "Fé que vence") && shown(root, "Caminhos da fé") && shown(root, "Geração eleita") }
        assertFalse(root.findViewById<View>(R.id.preach_home_error_view).isShown)

        // The first category has another after it: only its own series stay.
        text(root, "Culto de domingo").performClick()
        assertTrue(shown(root, "Fé que vence"))
        assertFalse(shown(root, "Geração eleita"))
        // Picking another category shows only that category's series.
        text(root, "Jovens").performClick()
        assertFalse(shown(root, "Fé que vence"))
        assertTrue(shown(root, "Geração eleita"))
        text(root, "Todas").performClick()
        assertTrue(shown(root, "Fé que vence"))

        // The search menu item starts the search activity, which is built from the recorded
        // intent.
        shadowOf(activity).clickMenuItem(R.id.preach_series_search)
        val search = Robolectric.buildActivity(PreachSeriesSearchActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.preach_search_query).setText("família")
        search.findViewById<View>(R.id.preach_search_button).performClick()
        // Only matching series appear among the results.
        waitUntil { shown(search.window.decorView, "Casa sobre a rocha") }
        assertFalse(shown(search.window.decorView, "Fé que vence"))
        text(search.window.decorView, "Casa sobre a rocha").performClick()
        assertEquals(PreachDetailActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)

        // After a rotation: still the up arrow, and one series list a category.
        val rotated = controller.recreate().get()
        waitUntil { shown(rotated.window.decorView, "Fé que vence") }
        assertTrue((rotated.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP) != 0)
        // After recreation the single top fragment must still hold exactly 2 child fragments.
        assertEquals(2, rotated.supportFragmentManager.fragments.single().childFragmentManager.fragments.size)
    }

    @Test
    fun detailPlaysASoundcloudPreachWithTheUsersTokenPausesAndSeeks() {
        signIn()
        val activity = openDetail(preachId = 2)
        val root = activity.window.decorView
        // Waits for the title and for a stored soundcloud_token row, which shows the backend has
        // issued a token.
        waitUntil { shown(root, "Caminhos da fé") && BackendStub.data.list("soundcloud_token").isNotEmpty() }

        // The stand-in streams SoundCloud audio only with "OAuth <the token it gave>".
        // Play does nothing until the app holds the token, as for a user tapping early: tap again while nothing plays.
        waitForPlayer {
            // A click is sent only while the player is FREE, so taps repeat until the token is
            // held, then stop once preparation begins.
            if (musicPlayer.getPlayerStatus() == MediaPlayerStatus.FREE) root.findViewById<View>(R.id.preach_detail_play).performClick()
            musicPlayer.getPlayerStatus() == MediaPlayerStatus.PLAYING && root.findViewById<View>(R.id.preach_detail_pause).isShown
        }
        // Durations and positions are in ms here, so 600_000 is ten minutes.
        assertEquals(600_000, musicPlayer.getDuration())

        root.findViewById<View>(R.id.preach_detail_pause).performClick()
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.PAUSED && root.findViewById<View>(R.id.preach_detail_play).isShown }
        // Paused, the position moves only by the ±10 s buttons.
        val position = musicPlayer.getProgress()
        root.findViewById<View>(R.id.preach_detail_rewind).performClick()
        // Rewind clamps at 0: from 4_000 ms it lands at 0, from 30_000 at 20_000, with 100 ms of
        // slack.
        waitForPlayer { abs(musicPlayer.getProgress() - (position - 10_000).coerceAtLeast(0)) < 100 }
        val rewound = musicPlayer.getProgress()
        root.findViewById<View>(R.id.preach_detail_forward).performClick()
        // Forward is measured from the actual rewound position, not from the clamped target.
        waitForPlayer { abs(musicPlayer.getProgress() - (rewound + 10_000)) < 100 }
        musicPlayer.releasePlayer()
    }

    @Test
    fun radioPlaysTheHomesRadiosAsAPlaylistWithNextAndPrevious() {
        signIn()
        // The radio list is the first value the home use case emits.
        val home = runBlocking { GlobalContext.get().get<GetHomeUseCase>().execute().first() }
        val player = GlobalContext.get().get<RadioPlayer>()
        val statuses = mutableListOf<MediaPlayerStatus>()
        player.registerObserver { statuses += it }
        // Each radio is wrapped in HomeProRadio before it goes to the player.
        player.setRadioList(home.radios!!.map(::HomeProRadio))

        // prepareRadio starts the selected radio, which is the first one, since there is no
        // previous one.
        player.prepareRadio()
        waitForPlayer { player.getPlayerStatus() == MediaPlayerStatus.PLAYING }
        assertTrue(player.hasNextRadio())
        assertFalse(player.hasPreviousRadio())

        // After nextRadio, observers last see CHANGED_RADIO; play then starts the new selection.
        player.nextRadio()
        assertEquals("Rádio jovem", player.getSelectedRadio()!!.title)
        assertEquals(MediaPlayerStatus.CHANGED_RADIO, statuses.last())
        assertFalse(player.hasNextRadio())
        player.play()
        waitForPlayer { player.getPlayerStatus() == MediaPlayerStatus.PLAYING && player.getPreparedMedia()!!.title == "Rádio jovem" }

        player.previousRadio()
        assertEquals("Rádio da igreja", player.getSelectedRadio()!!.title)
        // stop returns the player to FREE at once, with no waiting.
        player.stop()
        assertEquals(MediaPlayerStatus.FREE, player.getPlayerStatus())
    }

    @Test
    fun musicPlayerLoadsANewTrackAfterAFailureAPauseOrAStop() {
        // Each media points at the stub's base address plus a path, with an empty token.
        fun media(path: String) = object : Media {
            override val title = path
            override val resource = BackendStub.baseUrl + path
            override val token = ""
        }
        val statuses = mutableListOf<MediaPlayerStatus>()
        musicPlayer.registerObserver { statuses += it }
        // A path the stub does not serve makes preparation fail: observers get FAIL_PREPARED and
        // the player goes back to FREE.
        musicPlayer.prepare(media("lost.wav"), true)
        waitForPlayer { MediaPlayerStatus.FAIL_PREPARED in statuses }
        assertEquals(MediaPlayerStatus.FREE, musicPlayer.getPlayerStatus())

        musicPlayer.prepare(media("media/a.wav"), true)
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.PLAYING }
        // A prepare while paused must load and play the new track.
        musicPlayer.pause()
        musicPlayer.prepare(media("media/b.wav"), true)
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.PLAYING }
        // A prepare right after a stop outlives the stopped player's release.
        musicPlayer.stop()
        musicPlayer.prepare(media("media/c.wav"), true)
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.PLAYING }
        // One more second of clock gives any delayed release left from the stop time to run; the
        // status must still be PLAYING.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MediaPlayerStatus.PLAYING, musicPlayer.getPlayerStatus())
        // Asked not to play when ready, it waits paused.
        musicPlayer.prepare(media("media/d.wav"), false)
        // Preparing with false ends in PAUSED rather than PLAYING.
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.PAUSED }
        musicPlayer.releasePlayer()
    }

    @Test
    fun playbackServiceIsInTheForegroundWhileAudioPlaysAndItsButtonsToggleAndStop() {
        signIn()
        val activity = openDetail(preachId = 1)
        val root = activity.window.decorView
        waitUntil { shown(root, "O bom pastor") }
        root.findViewById<View>(R.id.preach_detail_play).performClick()
        // The play tap asks to start MediaPlayerService; Robolectric does not run it, so the test
        // builds the service from the recorded intent.
        val started = shadowOf(app).nextStartedService
        val controller = Robolectric.buildService(MediaPlayerService::class.java, started).create().startCommand(0, 1)
        val service = controller.get()

        // Once audio plays, the service is in the foreground with a notification.
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.PLAYING && shadowOf(service).lastForegroundNotification != null }
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("channel_play_music", notification.channelId)
        // Tapping the notification reopens the app through BaseSplashActivity.
        assertEquals(BaseSplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // Each press delivers an action intent that the service builds itself, with start id 2.
        fun press(action: String) = controller.withIntent(shadowOf(service.createActionIntent(action)).savedIntent).startCommand(0, 2)
        press("com.example.player.ACTION.PLAY_TOGGLE")
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.PAUSED }
        press("com.example.player.ACTION.PLAY_TOGGLE")
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.PLAYING }
        // STOP_SERVICE ends both the foreground state and the service, and the player then returns
        // to FREE.
        press("com.example.player.ACTION.STOP_SERVICE")
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        waitForPlayer { musicPlayer.getPlayerStatus() == MediaPlayerStatus.FREE }
    }
}

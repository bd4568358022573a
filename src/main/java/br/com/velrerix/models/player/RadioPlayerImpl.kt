/*
 * Plays a list of internet radio streams through one Media3 ExoPlayer and reports status changes
 * to registered observers. A list position selects a radio, and prepareRadio builds an HTTP media
 * source for it. The first playback-state callback then marks it PREPARED, after which play, pause
 * and stop toggle or tear down the player. Status comes from the player when it is ready and
 * otherwise from a stored fallback that commands and callbacks update. Switching radios only moves
 * the selection; play later sees that the prepared position differs and rebuilds the player.
 */
package br.com.velrerix.models.player

import android.content.Context

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource

import java.io.IOException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself as the player's listener in prepare, so the playback-state and error callbacks
 * below arrive once a stream is loading.
 */
class RadioPlayerImpl(val context: Context) : RadioPlayer, Player.Listener {
    private var mPlayer: ExoPlayer? = null

    private var selectedRadioPos = 0
    private val observers = ArrayList<MediaPlayerObserver>()
    /**
     * Status reported whenever the player exists but is not in STATE_READY; releasePlayer resets
     * it to FREE.
     */
    private var auxMediaPlayerStatus: MediaPlayerStatus = MediaPlayerStatus.FREE
    private var radioList: List<Radio> = emptyList()
    /**
     * Position of the radio last passed to prepare; -1 until the first prepareRadio call, and
     * compared with selectedRadioPos in play.
     */
    private var preparedRadioPos = -1
    private var currentPlayWhenReady = true

    /**
     * Makes onPlaybackStateChanged report PREPARED only once per prepare call; prepare sets it
     * back to true.
     */
    private var firstTimeReady = true

    private fun createPlayer(): ExoPlayer {
        val defaultDataSourceFactory = DefaultDataSource.Factory(context)

        val playerBuilder = ExoPlayer.Builder(context)

        val dataSourceFactory = DefaultMediaSourceFactory(defaultDataSourceFactory)
        // Live offsets are 3 s minimum, 300 s maximum and 3,600 s target, in milliseconds.
        dataSourceFactory.setLiveMinOffsetMs(3000L)
        dataSourceFactory.setLiveMaxOffsetMs(300000L)
        dataSourceFactory.setLiveTargetOffsetMs(3600000L)

        playerBuilder.setMediaSourceFactory(dataSourceFactory)
        return playerBuilder.build()
    }

    override fun setRadioList(radioList: List<Radio>) {
        this.radioList = radioList
    }

    override fun getRadioList(): List<Radio> {
        return radioList
    }

    override fun getSelectedRadio(): Radio? {
        return if ((selectedRadioPos < 0) || (selectedRadioPos >= radioList.size)) {
            null
        } else {
            radioList[selectedRadioPos]
        }
    }

    /**
     * Clamps the position into 0..size-1: with three radios, 5 becomes 2 and -2 becomes 0. With an
     * empty list the upper bound is -1, so getSelectedRadio then returns null.
     */
    override fun setSelectedRadioPos(selectedRadioPos: Int) {
        this.selectedRadioPos = selectedRadioPos
        this.selectedRadioPos = selectedRadioPos.coerceAtLeast(0)
        this.selectedRadioPos = this.selectedRadioPos.coerceAtMost(radioList.size - 1)
    }

    override fun getSelectedRadioPos(): Int {
        return selectedRadioPos
    }

    /**
     * When the player is READY, playWhenReady decides between PLAYING and PAUSED; in any other
     * state the stored fallback is returned, and no player at all means FREE.
     */
    override fun getPlayerStatus(): MediaPlayerStatus {
        return if ((mPlayer == null)) {
            MediaPlayerStatus.FREE
        } else if ((mPlayer!!.playbackState == Player.STATE_READY)) {
            if (currentPlayWhenReady) {
                MediaPlayerStatus.PLAYING
            } else {
                MediaPlayerStatus.PAUSED
            }
        } else {
            auxMediaPlayerStatus
        }
    }

    override fun getPreparedMedia(): Media? {
        return getSelectedRadio()
    }

    override fun hasNextRadio(): Boolean {
        return selectedRadioPos + 1 < radioList.size
    }

    override fun hasPreviousRadio(): Boolean {
        return selectedRadioPos > 0
    }

    /**
     * Pausing first takes effect only when the status is PLAYING or PREPARED. The new radio is not
     * prepared here; play rebuilds the player when it sees the changed selection. At the last
     * radio the position stays put.
     */
    override fun nextRadio() {
        pause()

        selectedRadioPos = (selectedRadioPos + 1).coerceAtMost(radioList.size - 1)
        notifyObservers(MediaPlayerStatus.CHANGED_RADIO)
    }

    override fun previousRadio() {
        pause()

        selectedRadioPos = (selectedRadioPos - 1).coerceAtLeast(0)
        notifyObservers(MediaPlayerStatus.CHANGED_RADIO)
    }

    /**
     * Only PREPARED, PAUSED or STOPPED lead to action. If the prepared radio is still the selected
     * one, playback resumes; otherwise the old player is released and the selected radio is
     * prepared.
     */
    override fun play() {
        when (getPlayerStatus()) {
            MediaPlayerStatus.PREPARED, MediaPlayerStatus.PAUSED, MediaPlayerStatus.STOPPED -> {
                if (preparedRadioPos == selectedRadioPos) {
                    auxMediaPlayerStatus = MediaPlayerStatus.PLAYING
                    currentPlayWhenReady = true
                    mPlayer?.playWhenReady = currentPlayWhenReady

                    mPlayer?.playbackState

                    notifyObservers()
                } else {
                    releasePlayer()
                    prepareRadio()
                }
            }
            MediaPlayerStatus.FREE -> {}
            else -> {}
        }
    }

    override fun stop() {
        when (getPlayerStatus()) {
            MediaPlayerStatus.PLAYING, MediaPlayerStatus.PAUSED, MediaPlayerStatus.LOADING, MediaPlayerStatus.PREPARED -> {
                // The STOPPED value is captured before releasePlayer, which resets the fallback to
                // FREE, so observers still receive STOPPED.
                auxMediaPlayerStatus = MediaPlayerStatus.STOPPED
                val status = auxMediaPlayerStatus
                mPlayer?.stop()

                releasePlayer()
                notifyObservers(status)
            }
            MediaPlayerStatus.FREE -> {}
            else -> {}
        }
    }

    override fun pause() {
        when (getPlayerStatus()) {
            MediaPlayerStatus.PLAYING, MediaPlayerStatus.PREPARED -> {
                auxMediaPlayerStatus = MediaPlayerStatus.PAUSED
                currentPlayWhenReady = false
                mPlayer?.playWhenReady = currentPlayWhenReady

                mPlayer?.playbackState

                notifyObservers()
            }
            MediaPlayerStatus.FREE -> {}
            else -> {}
        }
    }

    override fun releasePlayer() {
        if (mPlayer != null) {
            mPlayer?.release()
            mPlayer = null
            auxMediaPlayerStatus = MediaPlayerStatus.FREE
        }
    }

    /**
     * prepareRadio records the position before the bounds check, so play treats this radio as
     * prepared from here on.
     */
    override fun prepareRadio() {
        preparedRadioPos = selectedRadioPos
        if (preparedRadioPos < radioList.size) {
            val radio = radioList[selectedRadioPos]
            prepare(radio)
        }
    }

    private fun createMediaSource(url: String): MediaSource {
        val defaultDataSourceFactory = DefaultHttpDataSource.Factory()
        defaultDataSourceFactory.setUserAgent(Util.getUserAgent(context, "app-name"))
        defaultDataSourceFactory.setAllowCrossProtocolRedirects(true)

        // The media item carries the same live offsets as the factory in createPlayer.
        // Cross-protocol redirects let a stream URL redirect between http and https.
        val media = MediaItem.Builder().setUri(url).setLiveConfiguration(MediaItem.LiveConfiguration.Builder().setMinOffsetMs(3000L).setMaxOffsetMs(300000L).setTargetOffsetMs(3600000L).build()).build()

        val dataSourceFactory = DefaultMediaSourceFactory(defaultDataSourceFactory)

        return dataSourceFactory.createMediaSource(media)
    }

    /**
     * Only a FREE status starts loading. A freshly created player is idle, so the fallback
     * decides; on a prepared or loading player the call does nothing beyond storing the
     * playWhenReady flag.
     */
    override fun prepare(media: Media, currentPlayWhenReady: Boolean) {
        this.currentPlayWhenReady = currentPlayWhenReady
        try {
            if (mPlayer == null) {
                mPlayer = createPlayer()
            }
            if (getPlayerStatus() == MediaPlayerStatus.FREE) {
                auxMediaPlayerStatus = MediaPlayerStatus.LOADING
                notifyObservers()
                // An IOException at any step here is reported to observers as FAIL_PREPARED.
                val dataSource = createMediaSource(media.resource)

                firstTimeReady = true
                mPlayer?.setMediaSource(dataSource)
                mPlayer?.prepare()
                mPlayer?.playWhenReady = this.currentPlayWhenReady
                mPlayer?.addListener(this)
            }
        } catch (e: IOException) {
            notifyObservers(MediaPlayerStatus.FAIL_PREPARED)
        }
    }

    override fun registerObserver(observer: MediaPlayerObserver) {
        observers.add(observer)
    }

    override fun removeObserver(observer: MediaPlayerObserver) {
        observers.remove(observer)
    }

    override fun notifyObservers(status: MediaPlayerStatus) {
        for (observer in observers) observer.onStatusChange(status)
    }

    /**
     * Each observer receives the status computed at that moment rather than a value passed in.
     */
    override fun notifyObservers() {
        for (observer in observers) observer.onStatusChange(getPlayerStatus())
    }

    override fun onPlaybackStateChanged(state: Int) {

        // All four playback states pass this check, so the first state callback after prepare,
        // usually BUFFERING, reports PREPARED.
        if (((state == Player.STATE_READY) || (state == Player.STATE_ENDED) || (state == Player.STATE_BUFFERING) || (state == Player.STATE_IDLE))) {
            if (firstTimeReady) {
                auxMediaPlayerStatus = MediaPlayerStatus.PREPARED
                notifyObservers(auxMediaPlayerStatus)
                firstTimeReady = false
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {

        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Fell behind the live stream: jump back to the live edge and resume
            if (mPlayer != null) {
                mPlayer?.seekToDefaultPosition()
                mPlayer?.prepare()
                mPlayer?.playWhenReady = true
            }
        } else {
            // For other errors, observers get FAIL_PREPARED at once. FREE follows 100 ms later on
            // the main coroutine scope, so the two notifications arrive in that order.
            notifyObservers(MediaPlayerStatus.FAIL_PREPARED)
            auxMediaPlayerStatus = MediaPlayerStatus.FREE

            MainScope().launch {
                delay(100)
                notifyObservers(MediaPlayerStatus.FREE)
            }
        }
    }
}

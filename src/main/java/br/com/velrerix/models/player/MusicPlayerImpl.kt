/*
 * Wraps an ExoPlayer that streams one media URL at a time, and reports a simplified status to
 * registered observers. prepare releases any loaded player, builds a fresh one and loads an HTTP
 * source that carries the media token as its Authorization header. play, pause, stop and seekTo
 * then act on that player. getPlayerStatus maps STATE_READY to PLAYING or PAUSED through
 * currentPlayWhenReady, and maps every other state to auxMediaPlayerStatus, which each method and
 * callback updates. Before prepare, play, pause and stop do nothing, since each checks that status
 * first.
 */
package br.com.velrerix.models.player

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException

class MusicPlayerImpl(private val context: Context) : IMusicPlayer, Player.Listener {
    companion object {
        /**
         * Ten seconds in milliseconds.
         */
        const val FORWARD_REWIND_TIME = 10 * 1000
        const val UPDATE_PROGRESS_INTERVAL = 1000L
    }

    private var mPlayer: ExoPlayer? = null
    private var currentMedia: Media? = null
    private val observers: MutableList<MediaPlayerObserver> = mutableListOf()
    /**
     * This is the status reported whenever the player is not in STATE_READY, such as LOADING,
     * STOPPED or FAIL_PREPARED.
     */
    private var auxMediaPlayerStatus: MediaPlayerStatus = MediaPlayerStatus.FREE
    /**
     * Decides between PLAYING and PAUSED once the player is READY; prepare, play and pause set it.
     */
    private var currentPlayWhenReady = true
    /**
     * Each prepare resets this, so PREPARED is announced on the first playback state change only.
     */
    private var firstTimeReady: Boolean = true

    /**
     * Every request from this source sends the given headers and a user agent derived from the
     * context, and redirects may switch between http and https.
     */
    private fun createMediaSource(
        url: String,
        headers: Map<String, String>,
    ): MediaSource {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        val userAgent = Util.getUserAgent(context, "app-name")
        dataSourceFactory.setUserAgent(userAgent)
        dataSourceFactory.setAllowCrossProtocolRedirects(true)
        dataSourceFactory.setDefaultRequestProperties(headers)

        return DefaultMediaSourceFactory(dataSourceFactory)
            .createMediaSource(
                MediaItem.Builder()
                    .setUri(Uri.parse(url))
                    .setLiveMaxPlaybackSpeed(1.02f)
                    .build(),
            )
    }

    private fun createPlayer(): ExoPlayer {
        return ExoPlayer.Builder(context).build()
    }

    /**
     * Unlike onPlayerError, this leaves the player in place. Observers hear FAIL_PREPARED, then
     * FREE 100 ms later on the main thread.
     */
    private fun failPrepared() {
        notifyObservers(MediaPlayerStatus.FAIL_PREPARED)
        auxMediaPlayerStatus = MediaPlayerStatus.FREE

        MainScope().launch {
            delay(100)
            notifyObservers(MediaPlayerStatus.FREE)
        }
    }

    /**
     * Returns ExoPlayer milliseconds narrowed to Int, or 0 when no player exists.
     */
    override fun getDuration(): Int {
        return mPlayer?.duration?.toInt() ?: 0
    }

    /**
     * Example: after stop the player drops to STATE_IDLE, so the stored STOPPED is returned. After
     * prepare with playWhenReady false, a READY player returns PAUSED.
     */
    override fun getPlayerStatus(): MediaPlayerStatus {
        if(mPlayer == null){
            return MediaPlayerStatus.FREE
        }

        return if (mPlayer?.playbackState == Player.STATE_READY) {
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
        return currentMedia
    }

    override fun getProgress(): Int {
        return mPlayer?.currentPosition?.toInt() ?: 0
    }

    override fun notifyObservers(status: MediaPlayerStatus) {
        observers.forEach {
            it.onStatusChange(status)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            // Every state is listed, so the first change after prepare, even BUFFERING, announces
            // PREPARED. A later READY then reports PLAYING or PAUSED.
            ExoPlayer.STATE_IDLE,
            ExoPlayer.STATE_BUFFERING,
            ExoPlayer.STATE_READY,
            ExoPlayer.STATE_ENDED,
            ->
                if(firstTimeReady) {
                    auxMediaPlayerStatus = MediaPlayerStatus.PREPARED
                    notifyObservers(auxMediaPlayerStatus)
                    firstTimeReady = false
                }
        }
        // Playback that starts on its own is announced too, so observers see PLAYING.
        if (state == ExoPlayer.STATE_READY) notifyObservers()
    }

    override fun onPlayerError(error: PlaybackException) {
        auxMediaPlayerStatus = MediaPlayerStatus.FAIL_PREPARED
        notifyObservers(auxMediaPlayerStatus)
        // The failed player is released, so the status is FREE at once (observers hear it now and
        // again one second after the failure) and the next prepare loads its media.
        releasePlayer()

        MainScope().launch {
            delay(1000)
            notifyObservers(MediaPlayerStatus.FREE)
        }
    }

    override fun pause() {
        // Only a READY player with playWhenReady on counts as PLAYING, so pausing while buffering
        // or loading does nothing.
        when (getPlayerStatus()) {
            MediaPlayerStatus.PLAYING -> {
                auxMediaPlayerStatus = MediaPlayerStatus.PAUSED
                currentPlayWhenReady = false
                mPlayer?.playWhenReady = false
                mPlayer?.playbackState
                notifyObservers()
            }
            else -> {}
        }
    }

    override fun play() {
        // FREE, LOADING, FAIL_PREPARED and PLAYING fall through, so play before prepare or during
        // loading does nothing.
        when (getPlayerStatus()) {
            MediaPlayerStatus.STOPPED,
            MediaPlayerStatus.PREPARED,
            MediaPlayerStatus.ENDED,
            MediaPlayerStatus.PAUSED,
            -> {
                auxMediaPlayerStatus = MediaPlayerStatus.PLAYING
                currentPlayWhenReady = true
                mPlayer?.playWhenReady = true
                mPlayer?.playbackState
                notifyObservers()
            }
            else -> {}
        }
    }

    override fun prepare(media: Media, playWhenReady: Boolean) {
        // This value is kept even if loading fails, and getPlayerStatus reads it once the player
        // reaches READY.
        currentPlayWhenReady = playWhenReady
        try {
            currentMedia = media
            // A player holding any media is released before the new media is loaded, which makes
            // the next check see FREE.
            if (getPlayerStatus() != MediaPlayerStatus.FREE) {
                releasePlayer()
            }

            if (mPlayer == null) {
                mPlayer = createPlayer()
            }
            // Loading only starts from FREE, which the release above ensures.
            if (getPlayerStatus() == MediaPlayerStatus.FREE) {
                auxMediaPlayerStatus = MediaPlayerStatus.LOADING
                notifyObservers()
                val headers = hashMapOf("Authorization" to media.token)
                val mediaSource = createMediaSource(media.resource, headers)
                firstTimeReady = true
                mPlayer?.clearMediaItems()
                mPlayer?.setMediaSource(mediaSource)
                mPlayer?.prepare()
                // Playback starts on its own only when the caller asked for it.
                mPlayer?.playWhenReady = playWhenReady
                mPlayer?.addListener(this)
            }
        } catch (ex: IOException) {
            failPrepared()
        } catch (ex: Exception) {
            failPrepared()
        }
    }

    override fun registerObserver(observer: MediaPlayerObserver) {
        observers.add(observer)
    }

    /**
     * Without a player this does nothing, so observers hear FREE once per release.
     */
    override fun releasePlayer() {
        if (mPlayer != null) {
            mPlayer?.release()
            mPlayer = null
            auxMediaPlayerStatus = MediaPlayerStatus.FREE
            notifyObservers()
        }
    }

    override fun removeObserver(observer: MediaPlayerObserver) {
        observers.remove(observer)
    }

    override fun seekTo(newPosition: Int) {
        // The position is in milliseconds, and the call is ignored when no player exists.
        mPlayer?.seekTo(newPosition.toLong())
    }

    override fun stop() {
        when (getPlayerStatus()) {
            MediaPlayerStatus.PREPARED,
            MediaPlayerStatus.PAUSED,
            MediaPlayerStatus.PLAYING,
            MediaPlayerStatus.LOADING,
            -> {
                // After mPlayer.stop the player is IDLE, so getPlayerStatus reports this STOPPED
                // until the delayed release sets FREE.
                auxMediaPlayerStatus = MediaPlayerStatus.STOPPED
                val status = auxMediaPlayerStatus
                val stoppedPlayer = mPlayer
                mPlayer?.stop()
                notifyObservers(status)
                // Release happens 500 ms after stopping, on the main thread, unless a prepare has
                // since replaced the stopped player.
                MainScope().launch {
                    delay(500)
                    if (mPlayer === stoppedPlayer) releasePlayer()
                }
            }
            else -> {}
        }
    }

    /**
     * Each observer gets the status computed at its own turn, not one value shared by all.
     */
    override fun notifyObservers() {
        observers.forEach {
            it.onStatusChange(getPlayerStatus())
        }
    }
}

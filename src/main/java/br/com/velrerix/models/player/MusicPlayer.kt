/*
 * Adapts an IMusicPlayer to the Player interface. Commands go to the wrapped player. Because the
 * adapter registers itself as the player's observer when constructed, each status change becomes
 * Player.Callback calls on every registered callback. getCurrentAudio makes any prepared Media
 * look like an Audio.
 */
package br.com.velrerix.models.player

import org.koin.java.KoinJavaComponent

/** [Player] over the app's one [IMusicPlayer]: its calls go to it and its status changes become callbacks. */
class MusicPlayer(private val player: IMusicPlayer) : Player, MediaPlayerObserver {
    /**
     * Kept in registration order; a callback added twice is notified twice, and each unregister
     * removes one occurrence.
     */
    private val callbacks = mutableListOf<Player.Callback>()

    init {
        // Without this registration, the wrapped player's status changes would never reach the
        // callbacks.
        player.registerObserver(this)
    }

    override fun onStatusChange(status: MediaPlayerStatus) {
        // Iterates a copy, so a callback may register or unregister during notification without a
        // ConcurrentModificationException.
        callbacks.toList().forEach {
            when (status) {
                // If nothing is prepared, getCurrentAudio() is null and onStarted is skipped.
                MediaPlayerStatus.PLAYING -> getCurrentAudio()?.let(it::onStarted)
                MediaPlayerStatus.PAUSED -> it.onPaused()
                MediaPlayerStatus.PREPARED -> it.onPrepareStatusChange(true)
                MediaPlayerStatus.FAIL_PREPARED -> it.onPrepareStatusChange(false)
                // STOPPED and ENDED both map to onStopped; FREE, LOADING and CHANGED_RADIO reach
                // no callback.
                MediaPlayerStatus.STOPPED, MediaPlayerStatus.ENDED -> it.onStopped()
                else -> {}
            }
        }
    }

    override fun change(newAudio: Audio) {
        player.releasePlayer()
        // Released first, then prepared with playWhenReady true.
        player.prepare(newAudio, true)
    }

    override fun changeToDisk(newAudio: Audio) = change(newAudio)

    override fun getCurrentAudio(): Audio? =
        player.getPreparedMedia()?.let { media -> media as? Audio ?: object : Audio, Media by media {} }

    override fun getDuration() = player.getDuration()

    override fun getProgress() = player.getProgress()

    override fun isPlaying() = player.getPlayerStatus() == MediaPlayerStatus.PLAYING

    /**
     * Compares the raw prepared media with audio by equals, not the wrapper from
     * getCurrentAudio().
     */
    override fun isPlaying(audio: Audio) = isPlaying() && player.getPreparedMedia() == audio

    /**
     * Returns whether it was playing, and pauses only then, so pausing a paused player returns
     * false and sends nothing.
     */
    override fun pause(): Boolean = isPlaying().also { if (it) player.pause() }

    override fun play() = player.play()

    override fun prepare(newAudio: Audio) = player.prepare(newAudio, true)

    override fun registerCallback(callback: Player.Callback) {
        callbacks.add(callback)
    }

    override fun unregisterCallback(callback: Player.Callback) {
        callbacks.remove(callback)
    }

    override fun releasePlayer() = player.releasePlayer()

    /**
     * toInt() keeps the low 32 bits, so a position above Int.MAX_VALUE wraps.
     */
    override fun seekTo(seek: Long) = player.seekTo(seek.toInt())

    /**
     * The result is taken before stop() runs: true when the status was anything but FREE. stop()
     * is sent either way.
     */
    override fun stop(): Boolean = (player.getPlayerStatus() != MediaPlayerStatus.FREE).also { player.stop() }

    companion object {
        /** The app's one player (Koin's single [Player]). */
        @JvmStatic
        fun getInstance(): Player = KoinJavaComponent.get(Player::class.java)
    }
}

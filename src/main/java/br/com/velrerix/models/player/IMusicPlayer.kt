/*
 * Contract of a single-media player. It prepares a Media, then plays, pauses, stops and seeks. It
 * reports duration, progress, status and the prepared media. Observers are registered, removed and
 * notified of MediaPlayerStatus changes.
 */
package br.com.velrerix.models.player

/** Plays one [Media] at a time. */
interface IMusicPlayer {
    fun getDuration(): Int
    fun getProgress(): Int
    fun getPlayerStatus(): MediaPlayerStatus
    fun getPreparedMedia(): Media?
    fun play()
    fun pause()
    fun stop()
    fun prepare(media: Media, playWhenReady: Boolean)
    fun releasePlayer()
    fun seekTo(newPosition: Int)
    fun registerObserver(observer: MediaPlayerObserver)
    fun removeObserver(observer: MediaPlayerObserver)
    fun notifyObservers(status: MediaPlayerStatus)
    fun notifyObservers()
}

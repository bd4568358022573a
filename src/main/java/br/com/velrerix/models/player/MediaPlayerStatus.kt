/*
 * Player states, and the fun interface through which observers receive them; being a fun
 * interface, it can be given as a lambda.
 */
package br.com.velrerix.models.player

enum class MediaPlayerStatus { FREE, LOADING, PREPARED, FAIL_PREPARED, PLAYING, PAUSED, STOPPED, ENDED, CHANGED_RADIO }

fun interface MediaPlayerObserver {
    fun onStatusChange(status: MediaPlayerStatus)
}

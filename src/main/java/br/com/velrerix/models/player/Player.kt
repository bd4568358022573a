package br.com.velrerix.models.player

/** The playback service's view of the player: [Audio]s and callbacks on start, pause and stop. */
interface Player {
    fun change(newAudio: Audio)
    fun changeToDisk(newAudio: Audio)
    fun getCurrentAudio(): Audio?
    fun getDuration(): Int
    fun getProgress(): Int
    fun isPlaying(): Boolean
    fun isPlaying(audio: Audio): Boolean
    /**
     * In MusicPlayer, returns true only when it was playing and so paused.
     */
    fun pause(): Boolean
    fun play()
    fun prepare(newAudio: Audio)
    fun registerCallback(callback: Callback)
    fun unregisterCallback(callback: Callback)
    fun releasePlayer()
    fun seekTo(seek: Long)
    fun stop(): Boolean

    /**
     * MusicPlayer calls these from status changes; onStarted gets the current audio.
     */
    interface Callback {
        fun onPaused()
        fun onPrepareStatusChange(isPrepared: Boolean)
        fun onStarted(audio: Audio)
        fun onStopped()
    }
}

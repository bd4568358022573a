/*
 * Contract of a player that holds a list of Radios and a selected position. It has calls to move
 * that position forward and back and to ask whether a neighbour exists. It repeats IMusicPlayer's
 * playback and observer calls without extending it, so neither type can stand in for the other.
 */
package br.com.velrerix.models.player

/** Plays a list of [Radio]s, one selected at a time. */
interface RadioPlayer {
    fun setRadioList(radioList: List<Radio>)
    fun getRadioList(): List<Radio>
    fun getSelectedRadio(): Radio?
    fun setSelectedRadioPos(selectedRadioPos: Int)
    fun getSelectedRadioPos(): Int
    fun hasNextRadio(): Boolean
    fun hasPreviousRadio(): Boolean
    fun nextRadio()
    fun previousRadio()
    fun prepareRadio()
    /**
     * currentPlayWhenReady defaults to true, so callers may pass only the media.
     */
    fun prepare(media: Media, currentPlayWhenReady: Boolean = true)
    fun getPlayerStatus(): MediaPlayerStatus
    fun getPreparedMedia(): Media?
    fun play()
    fun pause()
    fun stop()
    fun releasePlayer()
    fun registerObserver(observer: MediaPlayerObserver)
    fun removeObserver(observer: MediaPlayerObserver)
    fun notifyObservers(status: MediaPlayerStatus)
    fun notifyObservers()
}

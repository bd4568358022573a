package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

enum class PreachDetailAudioAction { PLAY, PAUSE, REWIND, FORWARD }

/** A value handled once: [getContentIfNotHandled] gives it the first time only. */
class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * Later calls return null, so a value that is observed again is not acted on twice.
     */
    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

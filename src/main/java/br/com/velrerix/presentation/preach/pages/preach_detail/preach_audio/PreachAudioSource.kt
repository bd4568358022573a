/*
 * Adapts a Preach into a player Media, preferring the direct audio URL over the SoundCloud one.
 * Media getters read this object on each access, so a token set after toMedia still reaches the
 * player.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachMediaProgress
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.models.player.Media

class PreachAudioSource(val entity: Preach) {
    private var token: String = ""

    /**
     * A blank audioUrl counts as absent: "  " falls back to soundcloudUrl, and both null gives "".
     */
    private val resolveAudioUrl
        get() = if (!entity.audioUrl.isNullOrBlank()) entity.audioUrl else entity.soundcloudUrl.orEmpty()

    fun toMedia(): Media {
        return object : Media {
            override val title: String get() = entity.title.orEmpty()
            override val resource: String get() = resolveAudioUrl
            /**
             * Until setToken runs, this is "OAuth " with nothing after it.
             */
            override val token: String get() = "OAuth ${this@PreachAudioSource.token}"

            override fun equals(other: Any?): Boolean {
                val media = other as Media?
                return title == media?.title && resource == media?.resource
            }
        }
    }

    fun getMediaProgress(mediaType: PreachPlayMedia): PreachMediaProgress = entity.getMediaProgress(mediaType)

    fun hasAudio() = !(entity.soundcloudUrl.isNullOrBlank() && entity.audioUrl.isNullOrBlank())

    fun setToken(token: String) {
        this.token = token
    }
}

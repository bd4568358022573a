package br.com.velrerix.domain.model.preach

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A preaching: its audio is [audioUrl], or else [soundcloudUrl], which needs the user's SoundCloud token. */
data class Preach(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("audio_url") val audioUrl: String?,
    @SerializedName("soundcloud_url") val soundcloudUrl: String?,
    @SerializedName("progress") val progress: List<PreachMediaProgress>? = null,
) : Serializable {
    /** Where the user stopped in [media]; the start when never played. */
    fun getMediaProgress(media: PreachPlayMedia): PreachMediaProgress =
        progress?.firstOrNull { it.media == media } ?: PreachMediaProgress(media, 0)
}

/**
 * The wire values are "audio" and "video". Gson reads any other value as null, and an entry with
 * null media never matches in getMediaProgress.
 */
enum class PreachPlayMedia { @SerializedName("audio") AUDIO, @SerializedName("video") VIDEO }

/**
 * position is where playback stopped. getMediaProgress gives 0 when there is no entry for the
 * media.
 */
data class PreachMediaProgress(@SerializedName("media") val media: PreachPlayMedia, @SerializedName("position") val position: Long) : Serializable

/** A category of the preach home: one series list each. */
data class PreachCategory(@SerializedName("id") val id: Int?, @SerializedName("name") val name: String?) : Serializable

/** A series of preachings. */
data class PreachSerie(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("preaches") val preaches: List<Preach>? = null,
) : Serializable

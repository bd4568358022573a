package br.com.velrerix.models.player

/** A [Media] as the playback service shows it: title and author. */
interface Audio : Media {
    /**
     * Defaults to empty, so a Media with no author still fits.
     */
    val author: String get() = ""
}

package br.com.velrerix.domain.model.share

/**
 * The part of the app a share comes from, as the share request names it.
 */
enum class ShareSection(val value: String) {
    /**
     * value is the text sent in the share request, not the constant's name.
     */
    APP("app"),
    DONATION("donation"),
}

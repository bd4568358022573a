package br.com.velrerix.presentation.share.model

/**
 * Apps a share can be sent to, by their package.
 */
enum class ShareOption(val sharePackage: String) {
    /**
     * Values are Android package names, so they must match exactly.
     */
    FACEBOOK("com.facebook.katana"),
    TELEGRAM("org.telegram.messenger"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
}

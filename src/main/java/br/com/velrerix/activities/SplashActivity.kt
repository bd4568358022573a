package br.com.velrerix.activities

import br.com.velrerix.presentation.base.activity.BaseSplashActivity

/** The splash a push opens; the link it carries (extra DEEP_LINK_URI) goes on with the user. */
class SplashActivity : BaseSplashActivity() {
    /**
     * Read from the current intent each time; null when the extra is absent.
     */
    val deepLinkUri: String?
        get() = intent.getStringExtra("DEEP_LINK_URI")
}

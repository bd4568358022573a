package subscribers

import events.SessionResetEvent
import org.greenrobot.eventbus.Subscribe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import user.UserManager

/** On a session reset, forgets the terms of use fetched for the previous user. */
class TermsOfUseSessionResetSubscriber : KoinComponent {
    /**
     * Resolved from Koin lazily, at the first event.
     */
    private val userManager: UserManager by inject()

    @Subscribe
    fun onSessionReset(event: SessionResetEvent) {
        // Clearing the cache makes the next getTermsOfUse ask the backend even without
        // forceRequest.
        userManager.clearTermsOfUse()
    }
}

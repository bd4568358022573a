package br.com.velrerix.presentation.profile.flow

import step.ProfileResult

/** Told by a profile step when it was submitted: its result, or the string resource of its error. */
interface ProfileFlowListener {
    fun onStepCompleted(result: ProfileResult)
    /**
     * message is a string resource id, not text.
     */
    fun onStepError(message: Int)
}

/*
 * Keeps the text of a one-field step, starting from the step's saved value, and builds the step's
 * result under its key.
 */
package br.com.velrerix.presentation.profile.flow.custom_views.text

import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.ProfileStepViewModel
import step.ProfileResult

class ProfileStepTextViewModel(profileStep: ProfileStep) : ProfileStepViewModel(profileStep) {
    var text = getValueOrEmpty()

    /**
     * Blank text fails only a required step.
     */
    override fun isValid() = !isRequired || text.isNotBlank()

    override fun buildResult() = ProfileResult(mapOf(profileStep.key to text))

    override fun buildValidatedResult() = buildResult()
}

/*
 * Base view model for one profile step: it wraps the step's optional primary and secondary data
 * and reports the step's answer to the flow listener. Subclasses supply isValid and the two result
 * builders. validateAndSubmit checks validity before building, while submitUnchecked builds
 * straight away, and on both paths every exception ends in onStepError, so onStepCompleted never
 * receives null.
 */
package br.com.velrerix.presentation.profile.flow.custom_views

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.ProfileFlowListener
import br.com.velrerix.presentation.profile.flow.custom_views.cpf.model.InvalidRgUfThrowable
import step.PrimaryModel
import step.ProfileResult
import step.SecondaryModel

abstract class ProfileStepViewModel(val profileStep: ProfileStep) : ViewModel() {
    /**
     * Built once at construction; null when the step carries no such data.
     */
    private val primaryModel = profileStep.primaryData?.let { PrimaryModel(it) }
    private val secondaryModel = profileStep.secondaryData?.let { SecondaryModel(it) }

    val isRequired: Boolean
        get() = profileStep.isRequired

    fun getPrimaryModel() = primaryModel
    fun getSecondaryModel() = secondaryModel
    fun getValueOrEmpty() = profileStep.value.orEmpty()
    /**
     * For a step with key "phone" this gives "phone_alt".
     */
    fun getAlternativeKey() = "${profileStep.key}_alt"

    /**
     * Writes only when a value is present, so observers get no extra null notification; setValue
     * must run on the main thread.
     */
    fun <T> clearError(errorResource: MutableLiveData<T>) {
        if (errorResource.value != null) {
            errorResource.setValue(null)
        }
    }

    open fun submitUnchecked(listener: ProfileFlowListener) {
        try {
            // A null result makes requireNotNull throw, and the catch turns that into the generic
            // fill error; an exception thrown by onStepCompleted itself is caught the same way.
            listener.onStepCompleted(requireNotNull(buildResult()))
        } catch (e: Throwable) {
            listener.onStepError(StringRes.profile_error_fill_correctly)
        }
    }

    open fun validateAndSubmit(listener: ProfileFlowListener) {
        try {
            if (isValid()) {
                listener.onStepCompleted(requireNotNull(buildValidatedResult()))
            } else {
                listener.onStepError(StringRes.profile_error_fill_correctly)
            }
        } catch (e: Throwable) {
            // Only InvalidRgUfThrowable maps to the invalid UF message; every other throwable,
            // null results included, gets the generic one.
            val defaultMessage = StringRes.profile_error_fill_correctly

            listener.onStepError(
                if (e is InvalidRgUfThrowable) {
                    StringRes.profile_error_invalid_uf
                } else {
                    defaultMessage
                },
            )
        }
    }

    abstract fun isValid(): Boolean
    abstract fun buildResult(): ProfileResult?
    abstract fun buildValidatedResult(): ProfileResult?
}

/*
 * Turns a profile step into its view by matching the step's type string against a fixed set of
 * values. Each value maps to one step view class, built from the same step, lifecycle owner and
 * context, and only the date view also receives the fragment manager. Each call constructs a fresh
 * view, which the caller must attach to a parent itself.
 */
package br.com.velrerix.presentation.profile.flow.custom_views

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.address.ProfileStepAddressView
import br.com.velrerix.presentation.profile.flow.custom_views.choices.ProfileStepChoicesView
import br.com.velrerix.presentation.profile.flow.custom_views.church.ProfileStepChurchView
import br.com.velrerix.presentation.profile.flow.custom_views.cpf.ProfileStepCpfView
import br.com.velrerix.presentation.profile.flow.custom_views.date.ProfileStepDateView
import br.com.velrerix.presentation.profile.flow.custom_views.number.ProfileStepPhoneNumberView
import br.com.velrerix.presentation.profile.flow.custom_views.place_of_birth.ProfileStepPlaceOfBirthView
import br.com.velrerix.presentation.profile.flow.custom_views.text.ProfileStepTextView
import br.com.velrerix.presentation.profile.flow.custom_views.upload_documents.ProfileStepUploadDocumentsView

/**
 * Holds no fields, so one instance can serve any number of steps.
 */
class ProfileStepViewFactory {
    /**
     * Matching is exact and case-sensitive, so a type such as "ADDRESS" or " date" takes the else
     * branch and gets the same text view as "text".
     */
    fun createStepView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        profileStep: ProfileStep,
        fragmentManager: FragmentManager,
    ): View {
        // Unknown step types fall back to a plain text step
        return when (profileStep.type) {
            "church" -> ProfileStepChurchView(profileStep, viewLifecycleOwner, context)
            "address" -> ProfileStepAddressView(profileStep, viewLifecycleOwner, context)
            "number" -> ProfileStepPhoneNumberView(profileStep, viewLifecycleOwner, context)
            "cpf" -> ProfileStepCpfView(profileStep, viewLifecycleOwner, context)
            "date" -> ProfileStepDateView(profileStep, viewLifecycleOwner, fragmentManager, context)
            "text" -> ProfileStepTextView(profileStep, viewLifecycleOwner, context)
            "upload_documents" -> ProfileStepUploadDocumentsView(profileStep, viewLifecycleOwner, context)
            "place_of_birth" -> ProfileStepPlaceOfBirthView(profileStep, viewLifecycleOwner, context)
            "choices" -> ProfileStepChoicesView(profileStep, viewLifecycleOwner, context)
            else -> ProfileStepTextView(profileStep, viewLifecycleOwner, context)
        }
    }
}

package br.com.velrerix.presentation.profile.flow.custom_views.number

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.text.ProfileStepTextView

/** The phone number step. */
class ProfileStepPhoneNumberView(profileStep: ProfileStep, viewLifecycleOwner: LifecycleOwner, context: Context) :
    ProfileStepTextView(profileStep, viewLifecycleOwner, context, InputType.TYPE_CLASS_PHONE)

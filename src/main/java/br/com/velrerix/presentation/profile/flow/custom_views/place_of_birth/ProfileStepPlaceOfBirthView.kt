package br.com.velrerix.presentation.profile.flow.custom_views.place_of_birth

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.text.ProfileStepTextView

/** The place of birth step: the city's name. */
class ProfileStepPlaceOfBirthView(profileStep: ProfileStep, viewLifecycleOwner: LifecycleOwner, context: Context) :
    ProfileStepTextView(profileStep, viewLifecycleOwner, context, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

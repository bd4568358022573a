package br.com.velrerix.presentation.profile.flow.custom_views.choices

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.text.ProfileStepTextView

/** The choices step, in its plainest form the chosen option as text. */
class ProfileStepChoicesView(profileStep: ProfileStep, viewLifecycleOwner: LifecycleOwner, context: Context) :
    ProfileStepTextView(profileStep, viewLifecycleOwner, context, InputType.TYPE_CLASS_TEXT)

package br.com.velrerix.presentation.profile.flow.custom_views.cpf

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.text.ProfileStepTextView

/** The CPF step: the eleven digits. */
class ProfileStepCpfView(profileStep: ProfileStep, viewLifecycleOwner: LifecycleOwner, context: Context) :
    ProfileStepTextView(profileStep, viewLifecycleOwner, context, InputType.TYPE_CLASS_NUMBER)

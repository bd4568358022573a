package br.com.velrerix.presentation.profile.flow.custom_views.upload_documents

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.text.ProfileStepTextView

/** The documents step, in its plainest form the document's number or link as text. */
class ProfileStepUploadDocumentsView(profileStep: ProfileStep, viewLifecycleOwner: LifecycleOwner, context: Context) :
    ProfileStepTextView(profileStep, viewLifecycleOwner, context, InputType.TYPE_CLASS_TEXT)

/*
 * Inflates one label and one edit field into the view and keeps the edit field and the view
 * model's text in step. Subclasses differ in their input type or add behavior around the binding.
 */
package br.com.velrerix.presentation.profile.flow.custom_views.text

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.databinding.ProfileStepTextBinding
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.CustomView

/** A step answered in one text field, saved under the step's key; the other one-field steps build on it. */
open class ProfileStepTextView(
    profileStep: ProfileStep,
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
) : CustomView(profileStep, viewLifecycleOwner, context, null, 0) {
    override val viewModel = ProfileStepTextViewModel(profileStep)
    val binding = ProfileStepTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Falls back to the step's key when there is no label.
        binding.txtLabel.text = viewModel.getPrimaryModel()?.label ?: profileStep.key
        binding.edtValue.inputType = inputType
        // The saved value is set before the listener is attached, so filling the field writes
        // nothing back.
        binding.edtValue.setText(viewModel.text)
        binding.edtValue.doAfterTextChanged { viewModel.text = it.toString() }
    }
}

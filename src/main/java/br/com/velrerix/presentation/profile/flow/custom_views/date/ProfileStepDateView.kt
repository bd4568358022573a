/*
 * Reuses the one-field text step and fills its field from a Material date picker, opened on each
 * tap, as yyyy-MM-dd.
 */
package br.com.velrerix.presentation.profile.flow.custom_views.date

import android.content.Context
import android.text.InputType
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.text.ProfileStepTextView
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The date step: a tap on the field opens a date picker; the date is saved as yyyy-MM-dd. */
class ProfileStepDateView(
    profileStep: ProfileStep,
    viewLifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager,
    context: Context,
) : ProfileStepTextView(profileStep, viewLifecycleOwner, context, InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE) {
    init {
        // Writing the text fires the parent's text listener, which stores the date in the view
        // model.
        binding.edtValue.setOnClickListener {
            MaterialDatePicker.Builder.datePicker().build().apply {
                // The picker's selection is in UTC milliseconds, so formatting in UTC keeps the
                // chosen day, e.g. 0 gives 1970-01-01; in a zone west of UTC the field would show
                // the day before.
                addOnPositiveButtonClickListener { millis ->
                    binding.edtValue.setText(
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis)),
                    )
                }
            }.show(fragmentManager, "profile_step_date")
        }
    }
}

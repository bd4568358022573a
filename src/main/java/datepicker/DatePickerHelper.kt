package datepicker

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** Shows Material's date picker on [selection]; the chosen date (UTC ms) goes to [listener]. */
class DatePickerHelper(
    private val fragmentManager: FragmentManager,
    private val listener: MaterialPickerOnPositiveButtonClickListener<Long>,
) {
    fun show(selection: Long?) {
        // Each call builds and shows a new picker. A null selection leaves no day preselected.
        MaterialDatePicker.Builder.datePicker().setSelection(selection).build()
            .apply { addOnPositiveButtonClickListener(listener) }
            .show(fragmentManager, "date_picker")
    }
}

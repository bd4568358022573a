/*
 * Shows one date field that is filled only through a DatePickerDialog, driven by an
 * EventTicketInfoDateModel. After binding, the edit text ignores keyboard input and opens the
 * picker on click. The picker starts at the model's stored date, or at today's date when none is
 * stored. A confirmed pick is written back to model.date as zero-padded dd/MM/yyyy, the same shape
 * the parser reads.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.R.style as StyleRes
import br.com.velrerix.presentation.event.model.EventTicketInfoDateModel
import compat.ContextColors
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldEditTextWithDatePickerBinding
import java.util.Calendar
import mask.ValueTextWatcher

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldEditTextWithDatePicker @JvmOverloads constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var model: EventTicketInfoDateModel? = null
    var binding: EventTicketPurchaseInfoFieldEditTextWithDatePickerBinding

    /**
     * Resolved from the context each time it is read.
     */
    private val onSurfaceColor: Int
        get() = ContextColors.getColor(
            context,
            ColorRes.on_surface
        )

    init {
        binding = EventTicketPurchaseInfoFieldEditTextWithDatePickerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.lifecycleOwner = viewLifecycleOwner
    }

    fun setEventTicketInfoFieldModel(model: EventTicketInfoDateModel) {
        this.model = model
        binding.model = model
        bindModel()
    }

    private fun bindModel() {
        binding.editText.apply {
            // TYPE_NULL keeps the soft keyboard from opening, so the only way to get a value is
            // the picker or the mask watcher.
            inputType = InputType.TYPE_NULL

            model?.inputMask?.let {
                addTextChangedListener(ValueTextWatcher(it, binding.editText))
            }

            // Not focusable by touch; a click opens the date picker instead
            isEnabled = true
            isFocusableInTouchMode = false
            setOnClickListener {
                showDatePicker()
            }
        }

        binding.layout.apply {
            hint = model?.description ?: ""
            tag = model?.fieldKey ?: ""
        }
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        var day = calendar.get(Calendar.DAY_OF_MONTH)

        // Set to false only by the custom cancel button, and checked in the date callback so a
        // cancel writes nothing to the model.
        var isDataSet = true

        val selectedDate = model?.date?.get()
        // For stored text dd/MM/yyyy, the day comes from the text before the first slash, the
        // month from the middle part and the year from the text after the last slash. A middle
        // part of 03 becomes 2, because the dialog counts months from zero. Text in any other
        // shape makes toInt throw.
        if (selectedDate != null && selectedDate.isNotEmpty()) {
            day = selectedDate.substringBefore("/").toInt()
            month = selectedDate.substringBeforeLast("/").substringAfterLast("/").toInt() - 1
            year = selectedDate.substringAfterLast("/").toInt()
        }

        val datePickerDialog = DatePickerDialog(
            context,
            StyleRes.SpinnerDialogAlertTheme,
            { _, yearSelected, monthSelected, daySelected ->
                if (isDataSet) {
                    // Single digits are zero-padded, so a day of 5 becomes "05" and a
                    // monthSelected of 8 becomes "09".
                    val daySelectedFormatted = if (daySelected >= 10) daySelected.toString() else "0$daySelected"
                    val monthSelectedFormatted = if (monthSelected + 1 >= 10) (monthSelected + 1).toString() else "0${monthSelected + 1}"

                    model?.date?.set("$daySelectedFormatted/$monthSelectedFormatted/$yearSelected")
                }
            },
            year,
            month,
            day
        )

        // Replacing the negative button lets the handler clear isDataSet before the dialog is
        // cancelled.
        datePickerDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(StringRes.label_cancel),
            DialogInterface.OnClickListener { dialog, _ ->
                isDataSet = false
                dialog.cancel()
            }
        )

        // The buttons are fetched only after show, because AlertDialog creates them when the
        // dialog is shown.
        datePickerDialog.show()
        datePickerDialog.window?.setBackgroundDrawableResource(ColorRes.surface)
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(onSurfaceColor)

        val okButton = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton.setTextColor(onSurfaceColor)
        // Replaces the default label of the positive button with the app's own string.
        okButton.setText(StringRes.label_ok)
    }
}

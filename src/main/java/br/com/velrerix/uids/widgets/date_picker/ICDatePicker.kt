@file:OptIn(ExperimentalMaterial3Api::class)

package br.com.velrerix.uids.widgets.date_picker

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import br.com.velrerix.uids.theme.ICTheme
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Date picker with custom controller and strings.
 *
 * @param modifier Modifier to apply to this layout node.
 * @param startDate Start date to show in the date picker
 * @param positiveButtonText Button text to be shown when selecting a date
 * @param negativeButtonText Button text to be shown when canceling date selection
 * @param showDialog Controller to show and dismiss date picker
 * @param setShowDialog Called with false when the dialog should be dismissed
 * @param onDateChanged When the user select a date it will call this lambda with the selected date
 */
@Composable
fun ICDatePicker(
    modifier: Modifier = Modifier,
    startDate: String,
    positiveButtonText: String,
    negativeButtonText: String,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    onDateChanged: (String) -> Unit
) {
    // The state is remembered, so a later change to startDate does not move the initial selection.
    // Selections made before a dismissal stay when the dialog reopens.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = parseDateMillis(startDate)
    )
    // The dialog exists only while showDialog is true. Every close path calls
    // setShowDialog(false), so the caller must own and update that flag.
    if (showDialog) {
        DatePickerDialog(
            colors = DatePickerDefaults.colors(),
            onDismissRequest = { setShowDialog(false) },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDateChanged(formatDateMillis(datePickerState.selectedDateMillis))
                        setShowDialog(false)
                    }
                ) {
                    Text(text = positiveButtonText, style = ICTheme.typography.button.textStyle)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        setShowDialog(false)
                    }
                ) {
                    Text(text = negativeButtonText, style = ICTheme.typography.button.textStyle)
                }
            },
            modifier = modifier
        ) {
            DatePicker(datePickerState)
        }
    }
}

@Preview
@Composable
private fun ICDatePickerPrev() {
    ICTheme {
        // The no-op setShowDialog keeps the preview dialog always open.
        ICDatePicker(
            startDate = "2024-01-09",
            positiveButtonText = "Ok",
            negativeButtonText = "Cancelar",
            showDialog = true,
            setShowDialog = {},
            onDateChanged = {}
        )
    }
}

/**
 * Formats a milliseconds-based Long value [millis] to
 * a "yyyy-MM-dd" string based on [DateFormat]
 *
 * If [millis] is null this function will return an empty string
 */
private fun formatDateMillis(millis: Long?): String {
    val calendar = Calendar.getInstance()
    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    // A confirm with nothing selected passes an empty string to onDateChanged. This is not a date
    // string.
    return millis
        ?.let {
            // The picker reports the selected day as UTC midnight, so it is formatted in UTC.
            calendar.timeInMillis = it
            sdf.format(calendar.time)
        } ?: ""
}

/**
 * Parses a "yyyy-MM-dd" date [String]
 *
 * Returns a milliseconds-based date or 0L if the parser returned no date or could not read one
 */
private fun parseDateMillis(date: String): Long {
    // An empty or malformed startDate gives 0L. The parse runs in UTC, as the picker reads its
    // millis, so "2024-01-09" becomes UTC midnight of that day.
    return try {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(date)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}

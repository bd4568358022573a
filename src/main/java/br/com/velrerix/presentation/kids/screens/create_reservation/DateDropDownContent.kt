/*
 * Renders a padded, full-width date dropdown whose options are the caller's list and whose shown
 * value is read from the caller-held selected date state.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.compose.widgets.custom_drop_down.DropDownSelector

import icons.IconSet

import vectoricons.dropDownIcon

@Composable
fun DateDropDownContent(
    selectedDate: MutableState<String>,
    dropDownDates: List<String>,
    viewModel: CreateKidsReservationViewModel,
) {
    Surface(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // A pick first writes the shared selectedDate state, so this selector and any other reader
        // of it recompose with the new text, then tells the view model. Both happen in one
        // callback, so the shown date and the view model's date stay in step. The same icon is
        // passed for the expanded and collapsed states, so the arrow does not change.
        DropDownSelector(
            title = stringResource(StringRes.kids_select_reservation_date),
            label = stringResource(StringRes.kids_select_date_label),
            suggestions = dropDownDates,
            value = selectedDate.value,
            onValueChange = { date ->
                selectedDate.value = date
                viewModel.selectDate(date)
            },
            iconExpanded = IconSet.Default.dropDownIcon,
            iconCollapsed = IconSet.Default.dropDownIcon,
        )
    }
}

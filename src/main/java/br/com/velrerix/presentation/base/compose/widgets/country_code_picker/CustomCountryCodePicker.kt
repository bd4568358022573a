package br.com.velrerix.presentation.base.compose.widgets.country_code_picker

import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows the selected country's prefix and dial code as a button; tapping it opens the picker
 * dialog, and the chosen country is passed to onSelection.
 */
@Composable
fun CustomCountryCodePicker(selectedCountry: Country, onSelection: (country: Country) -> Unit) {
    // Dialog visibility survives recomposition but starts hidden each time this composable enters
    // the composition.
    val (showDialog, setShowDialog) = remember { mutableStateOf(false) }

    IconButton(onClick = {
        // Show the country picker
        setShowDialog(true)
    }) {
        // Label reads as the display prefix, a space, then "+" and the dial code.
        Text(
            text = CountryCodeUtils.displayPrefix(
                selectedCountry.name()
            ) + " +" + selectedCountry.dialCode(),
            modifier = Modifier.padding(start = 20.dp, end = 5.dp)
        )
    }

    // Picker dialog, visible while showDialog is true
    CountryCodePickerDialog(
        showDialog = showDialog,
        onSelection = onSelection,
        setShowDialog = setShowDialog,
    )
}

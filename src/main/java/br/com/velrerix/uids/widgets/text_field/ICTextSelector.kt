@file:OptIn(ExperimentalMaterial3Api::class)

package br.com.velrerix.uids.widgets.text_field

import android.annotation.SuppressLint
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import br.com.velrerix.uids.theme.VelreRixTheme

/**
 * Composable that defines the VelreRix text selector text field.
 * User must enter their text in this field by choosing between a group of predefined items, provided.
 * This text field help user to leave typos and out of list items, inserted in the field.
 *
 * @param modifier modifier applied to the selector.
 * @param value text shown in the text field.
 * @param items items to suggest.
 * @param onValueChange callback invoked when the [value] is changed.
 * @param label the optional label of the text field.
 * @param placeholder placeholder text passed to the text field.
 * @param enabled controls the enabled state of [ICTextField]. Default is true
 * @param feedBackMessage supporting text passed to the text field.
 * @param isError indicates whether the text field's current value is in error.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
@ExperimentalMaterial3Api
public fun ICTextSelector(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    items: List<String>,
    label: String? = null,
    placeholder: String? = null,
    enabled: Boolean = true,
    feedBackMessage: String? = null,
    isError: Boolean = false,
) {
    // Only this composable opens or closes the menu. A press on the field or a pick from the list
    // flips expanded, and a dismiss sets it false.
    var expanded by remember { mutableStateOf(false) }
    // Holds the field's measured size in pixels, written by onGloballyPositioned and turned into
    // dp for the menu width.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }
    // The same source is passed to the field so its presses can be observed here; remember keeps
    // one instance across recompositions.
    var interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

    // pressing the read-only field toggles the dropdown menu, once per press
    LaunchedEffect(interactionSource) {
        // collect runs for as long as the effect stays in composition. The remembered source never
        // changes, so the collector is never restarted.
        interactionSource.interactions.collect {
            // Only Press counts, not Release or Cancel, so a tap toggles once rather than twice.
            if (it is PressInteraction.Press) expanded = !expanded
        }
    }

    // The arrow points up while the menu is open and down while it is closed.
    val icon = if (expanded) {
        Icons.Filled.ArrowUpward
    } else {
        Icons.Filled.ArrowDownward
    }

    // DropdownMenu is a popup, so it takes no space in the Column; only the field does.
    Column(
        modifier = modifier,
    ) {
        // The field is read-only, so the text only changes through onValueChange calls from menu
        // items, never by typing.
        ICTextField(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    textFieldSize = coordinates.size.toSize()
                },
            value = value,
            onValueChange = onValueChange,
            label = label,
            placeholder = placeholder,
            trailingIcon = {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                )
            },
            enabled = enabled,
            readOnly = true,
            feedBackMessage = feedBackMessage,
            isError = isError,
            interactionSource = interactionSource,
        )
        // The menu width follows the measured field width so it lines up with the field; before
        // the first layout pass the size is zero, so the first frame's menu width is 0.dp.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            },
            modifier = Modifier
                .width(with(LocalDensity.current) { textFieldSize.width.toDp() })
                .verticalScroll(rememberScrollState())
                .heightIn(max = 232.dp),
        ) {
            // Each string becomes one item; an empty list gives an empty menu, and duplicate
            // strings give duplicate items that report the same value.
            items.forEach { label ->
                DropdownMenuItem(
                    text = { Text(text = label) },
                    onClick = {
                        onValueChange(label)
                        expanded = !expanded
                    },
                )
            }
        }
    }
}

/**
 * The previews share one list of nine items, which overflows the capped menu height, so scrolling
 * can be checked.
 */
@VelrerixPreviews
@Composable
private fun ICTextSelectorPlaceholderPrev() {
    VelreRixTheme {
        // The value is empty, so the placeholder shows instead of text.
        ICTextSelector(
            placeholder = "Digite o seu nick",
            value = "",
            items = listOf(
                "Mirai",
                "Rem",
                "Nikaido",
                "Killua",
                "Evita",
                "Miki",
                "Kasumi",
                "Nami",
                "Melpomene",
            ),
            onValueChange = {},
        )
    }
}

/**
 * This is the same list with an error message, for checking the error colours and the supporting
 * text.
 */
@VelrerixPreviews
@Composable
private fun ICTextSelectorErrorPrev() {
    VelreRixTheme {
        // The longer placeholder shows how extra text fits beside the trailing arrow.
        ICTextSelector(
            placeholder = "Digite o seu nickkkkk",
            value = "",
            items = listOf(
                "Mirai",
                "Rem",
                "Nikaido",
                "Killua",
                "Evita",
                "Miki",
                "Kasumi",
                "Nami",
                "Melpomene",
            ),
            onValueChange = {},
            feedBackMessage = "Minimo de 6 Digitos",
            isError = true,
        )
    }
}

@VelrerixPreviews
@Composable
private fun ICTextSelectorDisabledPrev() {
    VelreRixTheme {
        // Shows the field disabled with a value taken from the list.
        ICTextSelector(
            value = "Evita",
            items = listOf(
                "Mirai",
                "Rem",
                "Nikaido",
                "Killua",
                "Evita",
                "Miki",
                "Kasumi",
                "Nami",
                "Melpomene",
            ),
            onValueChange = {},
            enabled = false,
        )
    }
}

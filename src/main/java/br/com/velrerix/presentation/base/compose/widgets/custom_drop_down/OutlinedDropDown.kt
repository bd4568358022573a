/*
 * Shows a read-only outlined text field that opens a dropdown menu of string suggestions, with an
 * optional bold title, a mandatory marker and an error text. Presses on the field flip a
 * remembered expanded flag, which chooses the trailing icon and controls whether the menu is
 * shown. On each layout the field records its size, and the menu uses that size so it is as wide
 * as the field. Choosing an item sends its string to onValueChange and closes the menu, so the
 * caller must pass the chosen string back in through value.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_drop_down

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize

/**
 * Componente de seleção [DropdownMenu].
 *
 * @param modifier A customização de estilo.
 * @param label O texto descritivo do componente.
 * @param suggestions A lista de informações.
 */
@Composable
fun DropDownSelector(
    modifier: Modifier = Modifier,
    title: String? = null,
    label: String,
    suggestions: List<String>? = null,
    inputHeight: Dp = 60.dp,
    inputFontSize: TextUnit = 14.sp,
    titleFontSize: TextUnit = 16.sp,
    value: String,
    onValueChange: (value: String) -> Unit = {},
    isMandatory: Boolean = false,
    isError: Boolean = false,
    iconExpanded: ImageVector = Icons.Filled.KeyboardArrowUp,
    iconCollapsed: ImageVector = Icons.Filled.KeyboardArrowDown,
    errorMessageResource: Int? = null
) {
    // Starts collapsed and keeps its value across recompositions while the composable stays in
    // composition.
    var isExpanded by remember { mutableStateOf(false) }
    // Stays at Size.Zero until the first layout callback, so a menu composed before that gets a
    // width of 0 dp.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }
    // The text field and the collector below share this source; because it is remembered, the
    // LaunchedEffect keyed on it is not restarted on recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Pressing the read-only field toggles the menu, once per press
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            // Release and Cancel interactions fall through the check, and a press while the menu
            // is open sets the flag back to false.
            if (it is PressInteraction.Press) isExpanded = !isExpanded
        }
    }
    val icon = if (isExpanded) iconExpanded else iconCollapsed
    Column(modifier = modifier) {
        Row {
            // When title is null the row is empty, so the mandatory marker appears only next to a
            // title.
            if (title != null) {
                Text(
                    text = title,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Bold
                )
                if (isMandatory) {
                    Text(text = " *", color = MaterialTheme.colors.primary)
                }
            }
        }
        // readOnly stops typing, so value changes only when a menu item is chosen;
        // onGloballyPositioned updates textFieldSize whenever the field is laid out.
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            label = {
                Text(text = label)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(inputHeight)
                .onGloballyPositioned { coordinates ->
                    textFieldSize = coordinates.size.toSize()
                },
            readOnly = true,
            textStyle = TextStyle(
                fontSize = inputFontSize
            ),
            isError = isError,
            trailingIcon = {
                Icon(icon, "Arrow")
            },
            interactionSource = interactionSource,
            shape = MaterialTheme.shapes.small,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = MaterialTheme.colors.primary,
                focusedLabelColor = MaterialTheme.colors.primary
            ),
        )
        // The message is shown whenever a resource id is given, whether or not isError is true.
        if (errorMessageResource != null) {
            Text(
                text = stringResource(id = errorMessageResource),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }
        // Scrolling is applied before the 232 dp height cap, so a list taller than the cap scrolls
        // inside the menu.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = {
                isExpanded = false
            },
            modifier = Modifier
                .width(
                    width = with(LocalDensity.current) {
                        // Turns the measured pixel width into dp with the current density; for
                        // example, 720 px at density 2.0 gives 360 dp.
                        textFieldSize.width.toDp()
                    }
                )
                .verticalScroll(rememberScrollState())
                .heightIn(max = 232.dp)
        ) {
            // A null list gives an empty menu, and duplicate strings give duplicate items; this
            // lambda's label hides the label parameter.
            suggestions?.forEach { label ->
                DropdownMenuItem(
                    onClick = {
                        onValueChange(label)
                        isExpanded = !isExpanded
                    }
                ) {
                    // Choosing an item toggles an open menu, so it always closes after
                    // onValueChange has received the string.
                    Text(text = label)
                }
            }
        }
    }
}

package br.com.velrerix.presentation.kids.screens.create_reservation.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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

import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Classroom

@Composable
fun CheckDropDownSelector(
    modifier: Modifier = Modifier,
    title: String? = null,
    label: String,
    inputHeight: Dp = 60.dp,
    inputFontSize: TextUnit = 14.sp,
    titleFontSize: TextUnit = 16.sp,
    value: String,
    onValueChange: (Classroom?) -> Unit = {},
    isMandatory: Boolean = false,
    isError: Boolean = false,
    iconExpanded: ImageVector = Icons.Filled.KeyboardArrowUp,
    iconCollapsed: ImageVector = Icons.Filled.KeyboardArrowDown,
    classrooms: List<Classroom>? = null,
) {
    var expanded by remember { mutableStateOf(false) }
    // Stays Size.Zero until the field is first laid out, so the menu width is zero on the first
    // frame and is corrected once onGloballyPositioned reports the real size.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }

    val interactionSource = remember { MutableInteractionSource() }

    // The field is read-only, so a press on it toggles the menu
    val isPressed = interactionSource.collectIsPressedAsState().value
    LaunchedEffect(isPressed) {
        // Keyed on the pressed state, so a press toggles once however long it is held.
        if (isPressed) expanded = !expanded
    }

    val iconToShow = if (expanded) iconExpanded else iconCollapsed

    Column(modifier = modifier) {
        Row {
            title?.let {
                Text(
                    text = it,
                    fontWeight = FontWeight.Medium,
                    fontSize = titleFontSize,
                )

                // The asterisk is shown only when a title is present, since it sits inside the
                // title block.
                if (isMandatory) {
                    Text(
                        text = " *",
                        color = MaterialTheme.colors.primary,
                    )
                }
            }
        }

        val textStyle = TextStyle(
            fontSize = inputFontSize,
        )

        OutlinedTextField(
            value = value,
            onValueChange = { },
            readOnly = true,
            modifier = Modifier
                .fillMaxWidth()
                .height(inputHeight)
                .onGloballyPositioned { coordinates ->
                    textFieldSize = coordinates.size.toSize()
                },
            textStyle = textStyle,
            label = { Text(text = label) },
            trailingIcon = {
                Icon(
                    imageVector = iconToShow,
                    contentDescription = "Arrow",
                )
            },
            isError = isError,
            interactionSource = interactionSource,
            shape = MaterialTheme.shapes.medium,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = MaterialTheme.colors.primary,
                focusedLabelColor = MaterialTheme.colors.primary,
            ),
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .width(with(LocalDensity.current) { textFieldSize.width.toDp() })
                .verticalScroll(rememberScrollState())
                .heightIn(max = 232.dp),
        ) {
            // This first entry always clears the selection by passing null to onValueChange, even
            // when classrooms is null or empty.
            DropdownMenuItem(
                onClick = {
                    onValueChange(null)
                    expanded = !expanded
                },
            ) {
                Text(
                    text = "Nenhuma",
                )
            }

            // A null classrooms list shows only the "Nenhuma" entry.
            classrooms?.forEach {
                DropdownMenuItem(
                    onClick = {
                        onValueChange(it)
                        expanded = !expanded
                    },
                ) {
                    Column(
                        modifier = Modifier
                            .padding(vertical = 4.dp),
                    ) {
                        // startDate must contain "T" followed by a time with at least hours and
                        // minutes; "2024-01-01T09:30:00" gives date = ["09","30","00"] and shows
                        // "09:30h". Without a "T" or a ":" the index lookups throw while
                        // composing.
                        val date = it.startDate.split("T")[1].split(":")

                        Text(
                            text = it.title,
                        )
                        Text(
                            text = "${date[0]}:${date[1]}h",
                            style = TextStyle(fontSize = 12.sp),
                        )
                        Text(
                            text = if (it.maxAge == it.minAge) {
                                stringResource(
                                    id = R.string.kids_age_text,
                                    it.minAge,
                                )
                            } else {
                                stringResource(
                                    id = R.string.kids_reservation_class_age,
                                    it.minAge,
                                    it.maxAge,
                                )
                            },
                            style = TextStyle(fontSize = 12.sp),
                        )
                    }
                }
            }
        }
    }
}

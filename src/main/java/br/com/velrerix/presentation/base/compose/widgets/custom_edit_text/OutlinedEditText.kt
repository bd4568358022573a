/*
 * Shows a title, a single-line outlined field and, on a failed validation, an error line, all in
 * one column. The field is controlled: it displays fieldState and reports edits through
 * onValueChanged. The caller must store the new value and pass it back, or typing has no effect.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_edit_text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp

/**
 * A titled text field that takes at most maxLength characters; the title gets "*" when the field
 * is mandatory, and errorMsg shows under it while isError (when shouldValidate).
 */
@Composable
fun OutlinedEditText(
    modifier: Modifier = Modifier,
    title: String,
    label: String,
    maxLength: Int,
    fieldState: String,
    onValueChanged: (String) -> Unit,
    isMandatory: Boolean = false,
    isError: Boolean = false,
    shouldValidate: Boolean = true,
    errorMsg: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    Column(modifier = modifier) {
        Text(text = if (isMandatory) "$title *" else title, fontSize = 16.sp)
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = fieldState,
            onValueChange = { if (it.length <= maxLength) onValueChanged(it) },
            label = { Text(label) },
            isError = isError,
            singleLine = true,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        )
        // The message needs all three conditions, but the red outline follows isError alone, even
        // when shouldValidate is false.
        if (shouldValidate && isError && errorMsg != null) {
            Text(text = errorMsg, color = MaterialTheme.colors.error, fontSize = 12.sp)
        }
    }
}

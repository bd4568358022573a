/*
 * Declares a fixed-height text input and three previews of it. ICTextArea takes the same inputs as
 * ICTextField, passes each one through unchanged and adds a constant 96.dp textFieldHeight. The
 * previews render it inside ICTheme with an empty value in placeholder, error and disabled setups.
 */
package br.com.velrerix.uids.widgets.text_field

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICTheme

/**
 * The caller owns the text. The field shows whatever value is passed and reports edits through
 * onValueChange. It has no height parameter, so every text area is 96.dp tall.
 */
@Composable
fun ICTextArea(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    placeholder: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    feedBackMessage: String? = null,
    isError: Boolean = false,
    charLimit: Int? = null,
) {
    // Nullable arguments such as label, placeholder, feedBackMessage and charLimit are forwarded
    // as given, including null.
    ICTextField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        label = label,
        placeholder = placeholder,
        enabled = enabled,
        readOnly = readOnly,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        feedBackMessage = feedBackMessage,
        isError = isError,
        charLimit = charLimit,
        textFieldHeight = 96.dp
    )
}

@Composable
@Preview
private fun ICTextAreaPlaceholderPrev() {
    ICTheme {
        ICTextArea(
            value = "",
            onValueChange = {},
            label = "Label",
            placeholder = "Placeholder",
            feedBackMessage = "Feedback Message",
            charLimit = 100
        )
    }
}

/**
 * Uses the same inputs as the placeholder preview but sets isError to true, so the two previews
 * differ only in the error flag.
 */
@Composable
@Preview
private fun ICTextAreaErrorPrev() {
    ICTheme {
        ICTextArea(
            value = "",
            onValueChange = {},
            label = "Label",
            placeholder = "Placeholder",
            feedBackMessage = "Feedback Message",
            charLimit = 100,
            isError = true
        )
    }
}

/**
 * Leaves out the placeholder and sets enabled to false, keeping the label, feedback message and
 * limit of 100.
 */
@Composable
@Preview
private fun ICTextAreaDisabledPrev() {
    ICTheme {
        ICTextArea(
            value = "",
            onValueChange = {},
            label = "Label",
            feedBackMessage = "Feedback Message",
            charLimit = 100,
            enabled = false
        )
    }
}

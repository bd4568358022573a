/*
 * Wraps a Material 3 outlined text field in the app theme and can add a footer under it with a
 * feedback message and a character counter. The caller owns the text: the field shows `value`, and
 * each edit goes through a local filter that checks the optional character limit before it reaches
 * the caller's `onValueChange`. The caller must write the accepted text back into `value`, or the
 * field never changes. Two private helpers draw the footer's message and counter, and the preview
 * functions show the field with different sets of options.
 */
package br.com.velrerix.uids.widgets.text_field

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme
import br.com.velrerix.uids.typography.toBold

/**
 * The `maxLines` default depends on the `singleLine` argument: `singleLine = true` gives 1,
 * otherwise `Int.MAX_VALUE`, unless the caller passes `maxLines`. The default `interactionSource`
 * is remembered, so each call site keeps the same instance across recompositions.
 */
@Suppress("TooManyFunctions")
@Composable
fun ICTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    placeholder: String? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    feedBackMessage: String? = null,
    isError: Boolean = false,
    charLimit: Int? = null,
    textFieldHeight: Dp? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = ICTheme.shapes.medium,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    textStyle: TextStyle = LocalTextStyle.current,
) {
    // The caller's `modifier` goes on this column, not on the inner field. Items in the column are
    // spaced 2.dp apart.
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The field always fills the column's width. It gets a fixed height only when
        // `textFieldHeight` is given. Otherwise its height comes from `minLines`, `maxLines` and
        // its content.
        var textFieldModifier = Modifier.fillMaxWidth()
        if (textFieldHeight != null) {
            textFieldModifier = textFieldModifier.height(textFieldHeight)
        }

        // A null `placeholder` or `label` is passed on as a null slot, not as an empty `Text`. The
        // colors below set the focused, unfocused, disabled and error states from theme colors.
        // Error labels use the secondary text color rather than the error color.
        OutlinedTextField(
            value = value,
            modifier = textFieldModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            placeholder = placeholder?.let { text -> @Composable { Text(text) } },
            label = label?.let { text -> @Composable { Text(text) } },
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            shape = shape,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ICTheme.colors.primary,
                focusedLabelColor = ICTheme.colors.text,
                unfocusedBorderColor = ICTheme.colors.text,
                unfocusedLabelColor = ICTheme.colors.textSecondary,
                focusedTextColor = ICTheme.colors.text,
                focusedPlaceholderColor = ICTheme.colors.text,
                cursorColor = ICTheme.colors.primary,
                focusedTrailingIconColor = ICTheme.colors.text,
                focusedLeadingIconColor = ICTheme.colors.text,
                disabledTextColor = ICTheme.colors.disabled,
                disabledBorderColor = ICTheme.colors.disabled,
                disabledLabelColor = ICTheme.colors.disabled,
                disabledLeadingIconColor = ICTheme.colors.disabled,
                disabledTrailingIconColor = ICTheme.colors.disabled,
                disabledPlaceholderColor = ICTheme.colors.disabled,
                errorBorderColor = ICTheme.colors.error,
                errorCursorColor = ICTheme.colors.error,
                errorLabelColor = ICTheme.colors.textSecondary,
                errorTrailingIconColor = ICTheme.colors.text,
                errorLeadingIconColor = ICTheme.colors.text,
            ),
            onValueChange = remember(onValueChange, charLimit) {
                { newValue: String ->
                    // Input that would go past the character limit is dropped
                    if (charLimit != null) {
                        // The length check accepts an edit of exactly `charLimit` characters and
                        // rejects the whole edit past that; it does not cut the text down. For
                        // example, with limit 5 and value "abc", pasting "defgh" gives length 8,
                        // so the callback is not called and the text stays "abc". If `value` is
                        // already over the limit, any edit that leaves it over the limit is
                        // rejected, deletions included. The filtering lambda is rebuilt whenever
                        // `onValueChange` or `charLimit` changes.
                        if (newValue.length <= charLimit) {
                            onValueChange(newValue)
                        }
                    } else {
                        // With no limit set, every edit goes straight to the caller.
                        onValueChange(newValue)
                    }
                }
            },
        )

        // The footer is added only when there is a message or a limit, so a plain field adds no
        // height under itself.
        if (feedBackMessage != null || charLimit != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The message and the counter sit in one full-width box: the message is aligned to
                // the start and the counter to the end. They are overlaid in the same box, not
                // measured side by side.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    if (feedBackMessage != null) {
                        // An error takes priority over the disabled state. With `isError = true`
                        // and `enabled = false`, the feedback uses the error color.
                        val feedbackColor = when {
                            isError -> ICTheme.colors.error
                            !enabled -> ICTheme.colors.disabled
                            else -> ICTheme.colors.text
                        }
                        TextFieldFeedback(
                            modifier = Modifier.align(Alignment.CenterStart),
                            message = feedBackMessage,
                            color = feedbackColor,
                        )
                    }

                    if (charLimit != null) {
                        // The counter's color ignores `isError`. It only switches between the
                        // disabled color and the normal text color.
                        val charLimitColor = if (!enabled) {
                            ICTheme.colors.disabled
                        } else {
                            ICTheme.colors.text
                        }
                        // The count comes from the caller's current `value`, not from rejected
                        // input. With value "abc" and limit 10 it shows "3/10".
                        TextFieldCharLimit(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            limit = charLimit,
                            valueLength = value.length,
                            color = charLimitColor,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of fields with labels, placeholders, icons and a character limit, plus one field with a
 * fixed 260.dp height. All the fields read and write one remembered state, so typing in any of
 * them changes them all.
 */
@Preview
@Composable
private fun ICTextFieldPlaceholderPrev() {
    VelreRixTheme {
        val txt = remember { mutableStateOf("") }

        Spacer(modifier = Modifier.height(32.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            placeholder = "Placeholder",
            leadingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
            trailingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
            charLimit = 108_000,
        )

        Spacer(modifier = Modifier.height(32.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            placeholder = "Placeholder",
            charLimit = 108_000,
        )

        Spacer(modifier = Modifier.height(32.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            leadingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
            trailingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
            placeholder = "Placeholder",
        )

        Spacer(modifier = Modifier.height(32.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            leadingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
            placeholder = "Placeholder",
            charLimit = 108_000,
        )

        Spacer(modifier = Modifier.height(32.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            charLimit = 108_000,
            textFieldHeight = 260.dp,
        )

        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Preview of the error state with a feedback message, with and without leading and trailing icons.
 * Two variants have no label, and the last one is single-line. All of them share one state that
 * starts as "Text".
 */
@Preview
@Composable
private fun ICTextFieldErrorPrev() {
    VelreRixTheme {
        val txt = remember { mutableStateOf("Text") }

        Spacer(modifier = Modifier.height(32.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            isError = true,
            feedBackMessage = "Feedback",
            leadingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
            trailingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
        )

        Spacer(modifier = Modifier.height(40.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            isError = true,
            feedBackMessage = "Feedback",
            leadingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
        )

        Spacer(modifier = Modifier.height(40.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            isError = true,
            feedBackMessage = "Feedback",
            trailingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
        )

        Spacer(modifier = Modifier.height(40.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            isError = true,
            feedBackMessage = "Feedback",
        )

        Spacer(modifier = Modifier.height(40.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            feedBackMessage = "Feedback",
            isError = true,
        )

        Spacer(modifier = Modifier.height(40.dp))

        ICTextField(
            value = txt.value,
            onValueChange = { txt.value = it },
            label = "Label",
            feedBackMessage = "Feedback",
            isError = true,
            singleLine = true,
        )
    }
}

/**
 * Preview of the disabled state. Its callback ignores edits, so the text stays "Text".
 */
@Preview
@Composable
private fun ICTextFieldDisabledPrev() {
    VelreRixTheme {
        ICTextField(
            value = "Text",
            onValueChange = {},
            label = "Label",
            enabled = false,
        )
    }
}

/**
 * Shows the counter as "length/limit", such as "12/100", in the small body style made bold. It has
 * no rule of its own for going over the limit and only shows the numbers it is given.
 */
@Composable
private fun TextFieldCharLimit(
    modifier: Modifier = Modifier,
    limit: Int,
    valueLength: Int,
    color: Color,
) {
    Text(
        text = "$valueLength/$limit",
        color = color,
        style = ICTheme.typography.body.small.toBold(),
        modifier = modifier
    )
}

/**
 * Shows a 16.dp info icon and the message side by side, 2.dp apart and vertically centered. The
 * icon tint and the text share one color, so both follow the error, disabled or normal choice made
 * by the caller.
 */
@Composable
private fun TextFieldFeedback(
    modifier: Modifier = Modifier,
    message: String,
    color: Color,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(16.dp),
        )

        Text(
            text = message,
            color = color,
            style = ICTheme.typography.body.small,
        )
    }
}

/*
 * Provides a single-line search box built on BasicTextField, with a rounded white frame and a
 * placeholder shown while the field is empty. The caller owns the text state: the composable only
 * reads the TextFieldValue and forwards each edit through onValueChange. Nothing changes on screen
 * unless the caller stores the new value and recomposes. The preview wires this loop with
 * remembered local state.
 */
package br.com.velrerix.presentation.base.compose.widgets.search_text_input

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import br.com.velrerix.R

/**
 * hintText is a string resource id resolved with stringResource during composition. contentPadding
 * is applied before the background and border, so it insets the whole frame from the parent's
 * edges rather than padding the text inside it.
 */
@Composable
fun SearchTextInput(
    text: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    borderColor: Color = MaterialTheme.colors.onSurface,
    contentPadding: Dp = 16.dp,
    @StringRes hintText: Int = R.string.hint_search
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = contentPadding)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                border = BorderStroke(1.dp, color = borderColor),
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.padding(12.dp),
            textStyle = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface),
            singleLine = true
        )

        // Hint drawn over the field while it is empty
        if (text.text.isEmpty()) {
            // This Text comes after the field in the Box, so it is drawn on top of it and does not
            // take input. It disappears as soon as text.text has one character.
            Text(
                text = stringResource(id = hintText),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.body2.copy(color = Color.Gray)
            )
        }
    }
}

@Composable
fun SearchTextFieldPreview() {
    MaterialTheme {
        var text by remember { mutableStateOf(TextFieldValue("")) }

        SearchTextInput(
            text = text,
            onValueChange = { text = it },
            borderColor = Color.Black
        )
    }
}

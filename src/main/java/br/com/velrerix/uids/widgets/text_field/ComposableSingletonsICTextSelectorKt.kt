/*
 * Holds ICTextSelector samples for the default, error and disabled states, each paired with a
 * preview lambda that wraps it in a Surface padded by 16 dp. The file-level opt-in lets every
 * declaration here use APIs marked ExperimentalMaterial3Api without annotating each one.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package br.com.velrerix.uids.widgets.text_field

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsICTextSelectorKt {
    /**
     * All three samples offer the same three items, an empty value and a handler that discards
     * changes, so the value passed in stays empty whichever item is picked.
     */
    val placeholderSelector: @Composable () -> Unit = {
        ICTextSelector(
            value = "",
            onValueChange = {},
            items = listOf("One", "Two", "Three"),
            placeholder = "Placeholder",
            feedBackMessage = "Feedback"
        )
    }

    val placeholderPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = placeholderSelector)
    }

    /**
     * Identical to placeholderSelector except for isError = true.
     */
    val errorSelector: @Composable () -> Unit = {
        ICTextSelector(
            value = "",
            onValueChange = {},
            items = listOf("One", "Two", "Three"),
            placeholder = "Placeholder",
            feedBackMessage = "Feedback",
            isError = true
        )
    }

    val errorPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = errorSelector)
    }

    /**
     * Disabled variant sets enabled = false. Unlike the field samples, no selector passes a
     * charLimit.
     */
    val disabledSelector: @Composable () -> Unit = {
        ICTextSelector(
            value = "",
            onValueChange = {},
            items = listOf("One", "Two", "Three"),
            placeholder = "Placeholder",
            enabled = false,
            feedBackMessage = "Feedback"
        )
    }

    val disabledPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = disabledSelector)
    }
}

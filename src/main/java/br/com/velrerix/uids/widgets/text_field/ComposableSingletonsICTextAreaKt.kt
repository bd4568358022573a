/*
 * Holds fixed ICTextArea samples for the default, error and disabled states, each paired with a
 * preview lambda that places it in a Surface padded by 16 dp. Every sample passes an empty value
 * and a change handler that discards input, so the value handed in stays the empty string.
 */
package br.com.velrerix.uids.widgets.text_field

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsICTextAreaKt {
    /**
     * Baseline sample sets only the placeholder, the feedback text and a 30-character limit; other
     * ICTextArea parameters keep their defaults.
     */
    val placeholderTextArea: @Composable () -> Unit = {
        ICTextArea(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            feedBackMessage = "Feedback",
            charLimit = 30
        )
    }

    /**
     * Wraps placeholderTextArea, so placeholderTextArea must be initialised first; declaration
     * order keeps it non-null here.
     */
    val placeholderPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = placeholderTextArea)
    }

    /**
     * Differs from placeholderTextArea only by isError = true.
     */
    val errorTextArea: @Composable () -> Unit = {
        ICTextArea(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            feedBackMessage = "Feedback",
            isError = true,
            charLimit = 30
        )
    }

    val errorPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = errorTextArea)
    }

    /**
     * Differs from the baseline only by enabled = false.
     */
    val disabledTextArea: @Composable () -> Unit = {
        ICTextArea(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            enabled = false,
            feedBackMessage = "Feedback",
            charLimit = 30
        )
    }

    val disabledPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = disabledTextArea)
    }
}

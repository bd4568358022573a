package br.com.velrerix.uids.widgets.text_field

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds fixed composable lambdas for ICTextArea in three states, each paired with a wrapper that
 * pads it 16dp inside a Surface.
 */
object ComposableSingletonsICTextAreaKt {
    val lambda1: @Composable () -> Unit = {
        ICTextArea(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            feedBackMessage = "Feedback",
            charLimit = 30
        )
    }

    /**
     * Wraps lambda1, so lambda1 must be initialised first; declaration order keeps it non-null
     * here.
     */
    val lambda2: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda1)
    }

    val lambda3: @Composable () -> Unit = {
        ICTextArea(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            feedBackMessage = "Feedback",
            isError = true,
            charLimit = 30
        )
    }

    val lambda4: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda3)
    }

    /**
     * Disabled state; value stays empty and onValueChange ignores input, so only the placeholder
     * shows.
     */
    val lambda5: @Composable () -> Unit = {
        ICTextArea(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            enabled = false,
            feedBackMessage = "Feedback",
            charLimit = 30
        )
    }

    val lambda6: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda5)
    }
}

@file:OptIn(ExperimentalMaterial3Api::class)

package br.com.velrerix.uids.widgets.text_field

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Fixed composable lambdas for ICTextSelector in default, error and disabled states, each wrapped
 * in a 16dp Surface.
 */
object ComposableSingletonsICTextSelectorKt {
    /**
     * The three options are fixed, and value is empty, so no option starts out selected.
     */
    val lambda1: @Composable () -> Unit = {
        ICTextSelector(
            value = "",
            onValueChange = {},
            items = listOf("One", "Two", "Three"),
            placeholder = "Placeholder",
            feedBackMessage = "Feedback"
        )
    }

    /**
     * Each Surface wrapper refers to the lambda above it, so those must stay declared first.
     */
    val lambda2: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda1)
    }

    val lambda3: @Composable () -> Unit = {
        ICTextSelector(
            value = "",
            onValueChange = {},
            items = listOf("One", "Two", "Three"),
            placeholder = "Placeholder",
            feedBackMessage = "Feedback",
            isError = true
        )
    }

    val lambda4: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda3)
    }

    val lambda5: @Composable () -> Unit = {
        ICTextSelector(
            value = "",
            onValueChange = {},
            items = listOf("One", "Two", "Three"),
            placeholder = "Placeholder",
            enabled = false,
            feedBackMessage = "Feedback"
        )
    }

    val lambda6: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda5)
    }
}

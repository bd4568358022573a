package br.com.velrerix.uids.widgets.text_field

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Fixed composable lambdas for ICTextField in default, error and disabled states, each with a
 * leading icon and a 16dp Surface wrapper.
 */
object ComposableSingletonsICTextFieldKt {
    /**
     * Icon has no contentDescription, so accessibility services skip it.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(Icons.Default.Star, contentDescription = null)
    }

    /**
     * Uses lambda1 as the leading icon; it must be declared above, or it is still null when this
     * object initialises.
     */
    val lambda2: @Composable () -> Unit = {
        ICTextField(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            leadingIcon = lambda1,
            feedBackMessage = "Feedback",
            charLimit = 30
        )
    }

    val lambda3: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda2)
    }

    val lambda4: @Composable () -> Unit = {
        Icon(Icons.Default.Star, contentDescription = null)
    }

    /**
     * Same field with isError set; it differs from lambda2 only in that flag and its own icon
     * lambda.
     */
    val lambda5: @Composable () -> Unit = {
        ICTextField(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            leadingIcon = lambda4,
            feedBackMessage = "Feedback",
            isError = true,
            charLimit = 30
        )
    }

    val lambda6: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda5)
    }

    val lambda7: @Composable () -> Unit = {
        Icon(Icons.Default.Star, contentDescription = null)
    }

    /**
     * Disabled state with an empty value and a no-op onValueChange, so the field never changes.
     */
    val lambda8: @Composable () -> Unit = {
        ICTextField(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            leadingIcon = lambda7,
            enabled = false,
            feedBackMessage = "Feedback",
            charLimit = 30
        )
    }

    val lambda9: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = lambda8)
    }
}

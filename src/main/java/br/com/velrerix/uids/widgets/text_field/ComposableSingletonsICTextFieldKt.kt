/*
 * Holds ICTextField samples for the default, error and disabled states, each paired with a preview
 * lambda that wraps the field in a Surface padded by 16 dp. Every field gets an empty value, a
 * change handler that discards input, the same placeholder and feedback text, a 30-character limit
 * and a Star icon as its leading icon. The three states differ only in isError or enabled. Each
 * state has its own icon lambda, but all three render the same icon.
 */
package br.com.velrerix.uids.widgets.text_field

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsICTextFieldKt {
    /**
     * Passes contentDescription = null, so Material 3 gives the icon no accessibility label.
     */
    val placeholderIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Star, contentDescription = null)
    }

    /**
     * Uses placeholderIcon as the leading icon; it must be declared above, or it is still null
     * when this object initialises.
     */
    val placeholderTextField: @Composable () -> Unit = {
        ICTextField(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            leadingIcon = placeholderIcon,
            feedBackMessage = "Feedback",
            charLimit = 30
        )
    }

    val placeholderPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = placeholderTextField)
    }

    val errorIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Star, contentDescription = null)
    }

    /**
     * Same field with isError set; it differs from placeholderTextField only in that flag and its
     * own icon lambda.
     */
    val errorTextField: @Composable () -> Unit = {
        ICTextField(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            leadingIcon = errorIcon,
            feedBackMessage = "Feedback",
            isError = true,
            charLimit = 30
        )
    }

    val errorPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = errorTextField)
    }

    val disabledIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Star, contentDescription = null)
    }

    /**
     * Disabled variant sets enabled = false and uses disabledIcon. All other arguments match
     * placeholderTextField.
     */
    val disabledTextField: @Composable () -> Unit = {
        ICTextField(
            value = "",
            onValueChange = {},
            placeholder = "Placeholder",
            leadingIcon = disabledIcon,
            enabled = false,
            feedBackMessage = "Feedback",
            charLimit = 30
        )
    }

    /**
     * Wraps disabledTextField the same way as the other two previews.
     */
    val disabledPreview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = disabledTextField)
    }
}

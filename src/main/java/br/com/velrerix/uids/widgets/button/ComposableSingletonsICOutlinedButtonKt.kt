/*
 * Holds a composable lambda that draws an ICOutlinedButton with a no-op click. Its background is
 * read from ICTheme.colors.primary when the lambda composes.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.runtime.Composable
import br.com.velrerix.uids.theme.ICTheme

internal object ComposableSingletonsICOutlinedButtonKt {
    val outlinedButtonPreview: @Composable () -> Unit = {
        ICOutlinedButton(text = "Label", onClick = {}, backgroundColor = ICTheme.colors.primary)
    }
}

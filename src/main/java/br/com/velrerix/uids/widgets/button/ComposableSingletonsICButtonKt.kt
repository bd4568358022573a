/*
 * Holds a composable lambda that draws an ICButton labelled "Button" whose click does nothing.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.runtime.Composable

internal object ComposableSingletonsICButtonKt {
    val buttonPreview: @Composable () -> Unit = {
        ICButton(text = "Button", onClick = {})
    }
}

/*
 * Holds a composable lambda that draws an ICTextButton labelled "Label" whose click does nothing.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.runtime.Composable

internal object ComposableSingletonsICTextButtonKt {
    val textButtonPreview: @Composable () -> Unit = {
        ICTextButton(text = "Label", onClick = {})
    }
}

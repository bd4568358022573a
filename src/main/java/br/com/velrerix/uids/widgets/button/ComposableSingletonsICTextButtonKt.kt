package br.com.velrerix.uids.widgets.button

import androidx.compose.runtime.Composable

internal object ComposableSingletonsICTextButtonKt {
    /**
     * Stored composable that renders a sample ICTextButton whose click does nothing.
     */
    val `lambda-1`: @Composable () -> Unit = {
        ICTextButton(text = "Label", onClick = {})
    }
}

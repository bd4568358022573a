package br.com.velrerix.uids.widgets.button

import androidx.compose.runtime.Composable

internal object ComposableSingletonsICButtonKt {
    /**
     * Stored composable that renders a sample ICButton whose click does nothing.
     */
    val `lambda-1`: @Composable () -> Unit = {
        ICButton(text = "Button", onClick = {})
    }
}

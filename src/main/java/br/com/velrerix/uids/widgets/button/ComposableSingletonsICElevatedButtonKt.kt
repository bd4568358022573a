/*
 * Holds a composable lambda that draws an ICElevatedButton labelled "Button" whose click does
 * nothing.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.runtime.Composable

internal object ComposableSingletonsICElevatedButtonKt {
    val elevatedButtonPreview: @Composable () -> Unit = {
        ICElevatedButton(text = "Button", onClick = {})
    }
}

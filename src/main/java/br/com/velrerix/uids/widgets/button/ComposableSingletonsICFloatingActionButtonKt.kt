/*
 * Holds a composable lambda that draws an ICFloatingActionButton with the Material Add icon. Its
 * click handler does nothing.
 */
package br.com.velrerix.uids.widgets.button

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

internal object ComposableSingletonsICFloatingActionButtonKt {
    val floatingActionButtonPreview: @Composable () -> Unit = {
        ICFloatingActionButton(icon = Icons.Default.Add, onClick = {})
    }
}

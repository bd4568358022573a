/*
 * Holds a sample lambda that draws CustomLargeButton with placeholder text, a no-op click and a
 * 100.dp corner radius for pill-shaped ends.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object CustomLargeButtonSamples {
    @JvmField
    val pillButtonSample: @Composable () -> Unit = {
        CustomLargeButton(
            text = "Testando bot\u00e3o",
            onClick = {},
            shape = RoundedCornerShape(100.dp),
        )
    }
}

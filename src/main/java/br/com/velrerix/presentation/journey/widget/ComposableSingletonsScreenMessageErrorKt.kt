/*
 * Holds one shared composable lambda that shows ScreenMessageError with fixed Portuguese sample
 * text and an empty button action, for use by the preview.
 */
package br.com.velrerix.presentation.journey.widget

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:class-naming")
internal object ComposableSingletonsScreenMessageErrorKt {
    // Preview content for the error message screen
    @JvmField
    var preview: @Composable () -> Unit = {
        ScreenMessageError(
            text = "Ocorreu um erro ao carregar suas trilhas",
            buttonText = "Tentar novamente",
            action = {},
        )
    }
}

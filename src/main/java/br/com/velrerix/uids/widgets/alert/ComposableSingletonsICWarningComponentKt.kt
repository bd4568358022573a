/*
 * Holds a single fixed composable lambda that shows ICWarningComponent with a constant message.
 */
package br.com.velrerix.uids.widgets.alert

import androidx.compose.runtime.Composable

internal object ComposableSingletonsICWarningComponentKt {
    val warningLambda: @Composable () -> Unit = {
        ICWarningComponent(text = "Você tem 3 dias para terminar esta etapa!")
    }
}

package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.compose.runtime.Composable

/**
 * Holds a fixed composable lambda that shows DatePicker with a null first argument and a no-op
 * callback.
 */
internal object ComposableSingletons {
    var `lambda-1`: @Composable () -> Unit = {
        DatePicker(null, {})
    }
}

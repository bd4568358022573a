/*
 * Wraps content in a full-width Material card with the theme's small shape.
 */
package br.com.velrerix.presentation.base.compose.widgets.form_surface_card

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The card a group of form fields sits on. */
@Composable
fun FormCard(content: @Composable () -> Unit) {
    // The card adds no padding, so content sets its own.
    Card(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.small, content = content)
}

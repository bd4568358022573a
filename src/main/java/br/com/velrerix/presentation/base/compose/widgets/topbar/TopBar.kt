/*
 * Draws a Material top app bar with a one-line title cut off with an ellipsis, a back arrow that
 * calls onBackPressed, and caller-supplied actions, which are empty by default.
 */
package br.com.velrerix.presentation.base.compose.widgets.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
public fun TopBar(
    title: String,
    onBackPressed: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = {
            Text(text = title, overflow = TextOverflow.Ellipsis, maxLines = 1)
        },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                // With a null content description, the arrow has no spoken label of its own.
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        actions = actions,
    )
}

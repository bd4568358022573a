/*
 * Draws a right-aligned column of floating buttons: a main button that toggles Collapsed and
 * Expanded and, only when expanded, one smaller button per item above it. The state belongs to the
 * caller. The main button only reports the next state through changeState, so the menu opens only
 * if the caller passes that state back.
 */
package br.com.velrerix.presentation.base.compose.widgets.multi_fab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import androidx.compose.ui.unit.dp

enum class MultiFloatingState { Collapsed, Expanded }

/**
 * icon is a drawable resource id, read through painterResource.
 */
class MultiFabItem(val icon: Int, val contentDescription: String, val onClick: () -> Unit)

/** A floating button that, expanded, shows its items as small buttons above it. */
@Composable
fun MultiFab(state: MultiFloatingState, changeState: (MultiFloatingState) -> Unit, items: List<MultiFabItem>) {
    val expanded = state == MultiFloatingState.Expanded
    Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (expanded) {
            // An item tap runs only its onClick and leaves the menu expanded, so collapsing is up
            // to the caller.
            items.forEach { item ->
                FloatingActionButton(onClick = item.onClick, modifier = Modifier.size(44.dp)) {
                    Icon(painterResource(item.icon), contentDescription = item.contentDescription, modifier = Modifier.size(24.dp))
                }
            }
        }
        FloatingActionButton(onClick = { changeState(if (expanded) MultiFloatingState.Collapsed else MultiFloatingState.Expanded) }) {
            Icon(if (expanded) Icons.Filled.Close else Icons.Filled.Add, contentDescription = stringResource(R.string.multi_fab_options))
        }
    }
}

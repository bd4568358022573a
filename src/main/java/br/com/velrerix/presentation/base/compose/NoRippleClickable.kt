/*
 * Gives a modifier that handles clicks without showing any press indication.
 */
package br.com.velrerix.presentation.base.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** clickable without the ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed lets remember keep one interaction source per use site across recompositions.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

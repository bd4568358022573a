/*
 * Shows or hides its content with a vertical expand on entry and a vertical shrink on exit. It
 * passes the AnimatedVisibilityScope on, so the content can add its own enter and exit animations.
 */
package br.com.velrerix.uids.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable

@Composable
fun SlideVertically(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) = AnimatedVisibility(
    visible = visible,
    enter = expandVertically(),
    exit = shrinkVertically(),
) {
    content()
}

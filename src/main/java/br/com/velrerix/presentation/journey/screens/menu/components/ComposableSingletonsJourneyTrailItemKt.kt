/*
 * Holds one reusable composable lambda that draws a JourneyTrailItem with fixed text, a menu icon
 * and a no-op click.
 */
package br.com.velrerix.presentation.journey.screens.menu.components

import androidx.compose.runtime.Composable
import br.com.velrerix.DrawableResourceIds

// Shared composable lambda showing a sample trail item.
object ComposableSingletonsJourneyTrailItemKt {
    /**
     * Built once on first use of the object, so every caller shares this lambda instance.
     */
    val sampleTrailItem: @Composable () -> Unit = {
        JourneyTrailItem(
            name = "Testando menu",
            iconResource = DrawableResourceIds.ic_menu_my_trail,
            onClick = { },
        )
    }
}

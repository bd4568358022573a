/*
 * A journey menu entry: its screen, icon resource and title.
 */
package journey

import br.com.velrerix.presentation.journey.navigation.JourneyScreen

data class JourneyMenuItem(val screen: JourneyScreen, val iconRes: Int, val title: String)

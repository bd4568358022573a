package settingsmenu

import br.com.velrerix.presentation.settings.ProfileSettingsNavigationOptions

/** What a tap on a settings entry asks the screen to do, with the entry tapped. */
data class NavigationEvent(val option: ProfileSettingsNavigationOptions, val item: Any?)

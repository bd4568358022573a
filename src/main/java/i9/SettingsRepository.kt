package i9

import br.com.velrerix.domain.model.settings.SettingsMenuItem

/** The settings entries of the app (kept on the device). */
interface SettingsRepository {
    /**
     * Not suspend: the entries are kept on the device.
     */
    fun getSettingsMenu(): List<SettingsMenuItem>
}

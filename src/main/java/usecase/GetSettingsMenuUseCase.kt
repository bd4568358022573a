/*
 * Passes the settings menu request straight to the repository and adds nothing.
 */
package usecase

import i9.SettingsRepository

class GetSettingsMenuUseCase(private val settingsRepository: SettingsRepository) {
    fun execute() = settingsRepository.getSettingsMenu()
}

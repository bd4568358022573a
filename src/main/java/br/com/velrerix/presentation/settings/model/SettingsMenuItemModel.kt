package br.com.velrerix.presentation.settings.model

import android.content.Context
import br.com.velrerix.domain.model.settings.SettingsMenuItem

/** A settings entry as a row shows it; [onClick] runs with the entry when the row is tapped. */
class SettingsMenuItemModel(val item: SettingsMenuItem, val context: Context) {
    /**
     * Does nothing until the owner sets it.
     */
    var onClick: (SettingsMenuItem) -> Unit = {}
}

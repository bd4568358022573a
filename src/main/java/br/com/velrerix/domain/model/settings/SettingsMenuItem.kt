package br.com.velrerix.domain.model.settings

/** An entry of the settings menu; [key] names the action it runs. */
data class SettingsMenuItem(
    val key: String,
    val title: String,
    val arguments: List<String> = emptyList(),
)

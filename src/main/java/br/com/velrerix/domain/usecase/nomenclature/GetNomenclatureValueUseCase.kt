package br.com.velrerix.domain.usecase.nomenclature

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import session.AppSession

/** The church's name for [key] (e.g. "cell" -> "Célula"), from the nomenclature saved at start. */
class GetNomenclatureValueUseCase {
    fun execute(key: String): String? {
        // Null when no nomenclature has been saved in the session.
        val json = AppSession.getInstance().getString("PREFERENCES_NOMENCLATURE") ?: return null
        // The JSON is parsed again on each call; a key missing from it gives null.
        val values: Map<String, String> = Gson().fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        return values[key]
    }
}

package br.com.velrerix.presentation.base.extensions

import com.onesignal.OneSignal
import com.onesignal.user.IUserManager

fun OneSignal.getOneSignalId(): String? {
    // Any exception while reading the id yields null instead of being thrown.
    val id = try {
        OneSignal.User.onesignalId
    } catch (e: Exception) {
        null
    }

    return id
}

fun IUserManager.setSupportedLanguage(language: String) {
    // Any language other than exactly pt, es or en falls back to "pt", so "en-US" becomes "pt".
    val supportedLanguages = listOf("pt", "es", "en")

    val selectedLanguage = if (!supportedLanguages.contains(language)) {
        "pt"
    } else {
        language
    }

    this.setLanguage(selectedLanguage)
}

// Stand-in for OneSignal's user API (see com/onesignal/OneSignal.kt): a local id and the language.
package com.onesignal.user

import java.util.UUID

class IUserManager {
    val onesignalId: String = UUID.randomUUID().toString()

    var language: String? = null
        private set

    fun setLanguage(value: String) {
        language = value
    }
}

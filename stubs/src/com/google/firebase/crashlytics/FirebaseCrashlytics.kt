// Stand-in for Firebase Crashlytics, which no registry here serves: only the members the app calls.
// It keeps the user id and custom keys in memory and reports nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var userId: String? = null
        private set
    val customKeys = mutableMapOf<String, String>()

    fun setUserId(id: String) {
        userId = id
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun didCrashOnPreviousExecution(): Boolean = false

    fun checkForUnsentReports(): Boolean = false

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

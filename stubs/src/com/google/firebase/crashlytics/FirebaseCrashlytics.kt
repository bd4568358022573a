// Stand-in for Firebase Crashlytics: the real one can't start without the app's Firebase project settings
// (app id, API key) and the build id its Gradle plugin writes, which this project doesn't have. Only the
// members the app calls: it keeps the user id and custom keys in memory and reports nothing.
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

    /**
     * Always false here, unlike Crashlytics, which answers true after a crash in the last run.
     */
    fun didCrashOnPreviousExecution(): Boolean = false

    fun checkForUnsentReports(): Boolean = false

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

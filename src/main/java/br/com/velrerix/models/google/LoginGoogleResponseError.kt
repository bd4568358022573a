package br.com.velrerix.models.google

/** A refused login: its message, and for a Google account with no user yet that account's data (additional). */
class LoginGoogleResponseError(val message: String? = null, private val additional: Map<String, Any?>? = null) {
    /**
     * Null when the refusal carries no account data.
     */
    fun getAdditional(): Map<String, Any?>? = additional
}

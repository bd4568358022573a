package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** A new user: with e-mail and password, or with a Google id token (then no password). */
data class RegisterRequest(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    val email: String,
    val password: String?,
    @SerializedName("id_token") val idToken: String?,
)

/** The registered person (logged in) or, for an e-mail registration, that the e-mail must be confirmed first. */
data class RegisterResponse(
    @SerializedName("need_validate_email") val needValidateEmail: Boolean,
    val person: BasicUserPerson?,
)

/**
 * Carries only the e-mail, with no name, password or token.
 */
data class PasswordRecoveryRequest(val email: String)

package br.com.velrerix.data.network.model.migrate_account

import com.google.gson.annotations.SerializedName

/** Moves the signed-in account to another login: Google (idToken), or e-mail and password confirmed by a token. */
data class MigrateAccountRequest(
    val password: String?,
    @SerializedName("id_token") val idToken: String?,
    val provider: String?,
    val email: String?,
    val resend: Boolean?,
    val token: String?,
)

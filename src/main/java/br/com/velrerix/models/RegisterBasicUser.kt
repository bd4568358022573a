/*
 * Bodies of a person update. RegisterBasicUser carries the account's id and name fields and is
 * nested in UpdateBasicUserPersonRequest, next to the push id and the user type.
 */
package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

data class RegisterBasicUser(
    val id: Long?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
)

data class UpdateBasicUserPersonRequest(
    @SerializedName("one_signal_id") val oneSignalId: String?,
    val user: RegisterBasicUser,
    @SerializedName("user_type") val userType: String?,
)

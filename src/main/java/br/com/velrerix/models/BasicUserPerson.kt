/*
 * Gson models of the person returned at login: BasicUserPerson with its nested BasicUser,
 * TertiaryGroup and Pendencies. @SerializedName maps the backend's snake_case keys onto camelCase
 * properties; fields without it keep their JSON name. Every property defaults to null, so a key
 * absent from the JSON reads as null. memberResourceUri and wasUserValidated are the only var
 * properties, so only these can change on a kept object without copy().
 */
package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** The signed-in person as the backend returns it at login, kept in the session. */
data class BasicUserPerson(
    val id: Long? = null,
    val user: BasicUser? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val cpf: String? = null,
    val photo: String? = null,
    val phone: String? = null,
    @SerializedName("mobile_phone") val mobilePhone: String? = null,
    val birthday: String? = null,
    @SerializedName("user_type") val userType: String? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    @SerializedName("is_valid_facebook_email") val isValidFacebookEmail: Boolean? = null,
    @SerializedName("has_facebook_profile") val hasFacebookProfile: Boolean? = null,
    @SerializedName("member_resource_uri") var memberResourceUri: String? = null,
    @SerializedName("was_user_validated") var wasUserValidated: Boolean? = null,
    @SerializedName("one_signal_id") val oneSignalId: String? = null,
    @SerializedName("tertiary_group") val tertiaryGroup: TertiaryGroup? = null,
    val pendencies: Pendencies? = null,
    val authorization: String? = null,
)

/** What the church asks the person to mend in the profile. */
data class Pendencies(val refused_fields: List<String>? = null)

/**
 * The account part of the person: id, e-mail and the first and last name, each optional.
 */
data class BasicUser(
    val id: Long? = null,
    val email: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
)

package userdata

import tertiarygroup.TertiaryGroupData

/** The signed-in person as the use cases hand it on. */
data class UserData(
    val id: Long,
    val email: String?,
    val fullName: String?,
    val cpf: String?,
    val photoUrl: String?,
    val phone: String?,
    val mobilePhone: String?,
    val birthday: String?,
    val userType: String?,
    val resourceUri: String,
    val isValidFacebookEmail: Boolean,
    val hasFacebookProfile: Boolean,
    val tertiaryGroup: TertiaryGroupData?,
    val isFeelingSelected: Boolean? = null,
    val flag: Boolean? = null,
)

package br.com.velrerix.data.network.model.kids

import com.google.gson.annotations.SerializedName

/**
 * A kid as the backend sends it. Lists and nested objects (a reservation's child) carry only some
 * of these fields; the detail also carries restrictions, monthly history and kids of the same
 * guardian.
 */
class ChildResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("full_name")
    val fullname: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("kinship")
    val kinship: String? = null,
    @SerializedName("restrictions")
    val restrictions: RestrictionsResponse? = null,
    @SerializedName("monthly_history")
    val monthlyHistory: List<ClassroomHistoryResponse>? = null,
    @SerializedName("same_guardian")
    val sameGuardian: List<ChildResponse>? = null,
)

/**
 * showPhoto and canGoAlone are three-valued: null means the key was absent, not false. The text
 * fields are null when there is no entry.
 */
class RestrictionsResponse(
    @SerializedName("show_photo")
    val showPhoto: Boolean?,
    @SerializedName("food")
    val food: String?,
    @SerializedName("allergy")
    val allergy: String?,
    @SerializedName("special")
    val special: String?,
    @SerializedName("other")
    val other: String?,
    @SerializedName("can_go_alone")
    val canGoAlone: Boolean?,
)

/**
 * One check-in paired with its check-out; either side is null when the JSON leaves it out.
 */
class ClassroomHistoryResponse(
    @SerializedName("check_in")
    val checkIn: ClassroomCheckResponse?,
    @SerializedName("check_out")
    val checkOut: ClassroomCheckResponse?,
)

/**
 * status and validatedDatetime stay raw strings, unparsed, and classroom is null when omitted.
 */
class ClassroomCheckResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("validated_datetime")
    val validatedDatetime: String?,
    @SerializedName("classroom")
    val classroom: ClassroomResponse?,
)

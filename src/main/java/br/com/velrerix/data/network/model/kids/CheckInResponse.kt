package br.com.velrerix.data.network.model.kids

import com.google.gson.annotations.SerializedName

/** A kid with the classrooms it may go to (its age fits). */
class KidClassroomsResponse(
    @SerializedName("child")
    val child: ChildResponse,
    @SerializedName("classrooms")
    val classrooms: List<ClassroomResponse>,
)

/** What can be checked in: the reserved kids and the others with their classrooms. */
class CheckInKidsResponse(
    @SerializedName("reservations")
    val reservations: List<KidsReservationResponse>,
    @SerializedName("children")
    val children: List<KidClassroomsResponse>,
)

/** A check-in made: its code, whether labels go to a printer (with the params it takes) and a card per kid. */
class CheckInResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("printer")
    val printer: Boolean?,
    @SerializedName("params")
    val params: Map<String, String>?,
    @SerializedName("kids")
    val kids: List<CheckInKidResponse>?,
)

/**
 * One card per checked-in kid; every field is nullable, so a card may lack a photo, classroom or
 * date.
 */
class CheckInKidResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("classroom")
    val classroom: String?,
    @SerializedName("date")
    val date: String?,
)

/**
 * printed is null when the key is absent, which is not the same as false; qrCode is null then too.
 */
class PrinterCheckInResponse(
    @SerializedName("printed")
    val printed: Boolean?,
    @SerializedName("qr_code")
    val qrCode: String?,
)

/**
 * A check-out's code and signature, both kept as strings and both null when the JSON omits them.
 */
class CheckoutResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("signature")
    val signature: String?,
)

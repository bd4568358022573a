package br.com.velrerix.domain.model.kids

import br.com.velrerix.presentation.kids.screens.check_in.KidQrCode

/** A kid's place in a classroom: reserved, or checked in when it comes from the check-out list. */
data class KidsReservation(
    val id: Int,
    val child: ReservationChild?,
    val classroom: Classroom?,
)

data class ReservationChild(
    val id: Int,
    val fullname: String?,
    val nickname: String?,
    val photo: String?,
)

/** A kid that can be checked in, with the classrooms it may go to; reservationId is set when it has a reservation. */
data class CheckInKid(
    val kid: Kid,
    val classrooms: List<Classroom>,
    val reservationId: Int? = null,
)

/**
 * printed and qrCode may both be null, so readers need their own default.
 */
data class PrinterCheckIn(
    val printed: Boolean?,
    val qrCode: String?,
)

/**
 * code is the QR code's content (see qrCodeUIData). Both fields may be null.
 */
data class KidsCheckout(
    val code: String?,
    val signature: String?,
) {
    /**
     * Returns code unchanged, so it is null when the backend sent no code.
     */
    fun qrCodeUIData() = code
}

/** A check-in made: labels are printed (with printerParams) when printer is set, else code is shown as a QR code. */
data class CheckIn(
    val code: String,
    val printer: Boolean,
    val printerParams: Map<String, String>,
    val kids: List<KidQrCode>,
)

package i9

import android.net.Uri
import br.com.velrerix.domain.model.kids.CheckIn
import br.com.velrerix.domain.model.kids.CheckInKid
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidDetail
import br.com.velrerix.domain.model.kids.KidsCheckout
import br.com.velrerix.domain.model.kids.KidsReservation
import br.com.velrerix.domain.model.kids.PrinterCheckIn
import kids.KidsNotification
import paging.PagedList

/**
 * The kids ministry's data of the signed-in guardian. Every call goes to the backend and throws
 * on a network or HTTP error.
 */
interface KidsRepository {
    /**
     * One page of the guardian's kids; page picks which one.
     */
    suspend fun getKids(page: Long): PagedList<Kid>

    suspend fun getKidDetail(id: Int): KidDetail

    /** Creates the kid when its id is 0, else updates it; returns the kid as stored. */
    suspend fun saveKid(kid: Kid): Kid

    /**
     * Returns the kid after the upload, with its photo as stored.
     */
    suspend fun uploadKidPhoto(kidId: Int, photo: Uri): Kid

    suspend fun getNotifications(page: Long): PagedList<KidsNotification>

    /**
     * authorized answers the notification's authorization; returns the notification as updated.
     */
    suspend fun answerNotification(id: Int, authorized: Boolean): KidsNotification

    suspend fun getGuardians(): List<Guardian>

    suspend fun getGuardian(id: Int): Guardian

    /** Creates the guardian when its id is null, else updates it. */
    suspend fun saveGuardian(guardian: Guardian): Guardian

    suspend fun getReservations(): List<KidsReservation>

    /**
     * Cancels every reservation in ids.
     */
    suspend fun cancelReservations(ids: List<Int>)

    /**
     * The dates open for reservation, as strings to pass to getAvailableClassrooms.
     */
    suspend fun getReservationDates(): List<String>

    /** The classrooms on the date that fit each kid's age, by kid id. */
    suspend fun getAvailableClassrooms(date: String, kidIds: List<Int>): Map<Int, List<Classroom>>

    /** Reserves each kid (by id) a place in its classroom. */
    suspend fun createReservation(classrooms: Map<Int, Classroom>): Boolean

    /** The kids with a reservation first, then the others that may still be checked in. */
    suspend fun getCheckInKids(): List<CheckInKid>

    /** Checks in the kids (by id) in their classrooms, through their reservations where they have one. */
    suspend fun checkIn(kids: List<CheckInKid>, classrooms: Map<Int, Classroom>): CheckIn

    /**
     * code and params go to the printer check-in as given.
     */
    suspend fun checkInWithPrinter(code: String, params: Map<String, String>): PrinterCheckIn

    /**
     * One page of the reservations whose kids may be checked out.
     */
    suspend fun getCheckoutReservations(page: Long): PagedList<KidsReservation>

    /**
     * Checks out the kids of these reservations.
     */
    suspend fun checkout(reservationIds: List<Int>): KidsCheckout
}

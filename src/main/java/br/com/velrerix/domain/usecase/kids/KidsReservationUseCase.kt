/*
 * Front for classroom reservations: list, cancel by ids, reservation dates, the classrooms open on
 * a date for given kids, and creation from a kid-to-classroom map. Each suspending call goes to
 * KidsRepository. kids() instead reads KidsCacheRepository synchronously, without suspending.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.domain.model.kids.Classroom
import i9.KidsCacheRepository
import i9.KidsRepository

class KidsReservationUseCase(private val kidsRepository: KidsRepository, private val kidsCache: KidsCacheRepository) {
    /** The guardian's kids as the kids list last loaded them. */
    fun kids() = kidsCache.kids

    suspend fun getReservations() = kidsRepository.getReservations()

    suspend fun cancelReservations(ids: List<Int>) = kidsRepository.cancelReservations(ids)

    suspend fun getReservationDates() = kidsRepository.getReservationDates()

    suspend fun getAvailableClassrooms(date: String, kidIds: List<Int>) = kidsRepository.getAvailableClassrooms(date, kidIds)

    suspend fun createReservation(classrooms: Map<Int, Classroom>) = kidsRepository.createReservation(classrooms)
}

package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.domain.model.kids.CheckInKid
import br.com.velrerix.domain.model.kids.Classroom
import i9.KidsRepository

/** Entering and leaving the classrooms: the check-in of kids and the check-out code. */
class KidsCheckInUseCase(private val kidsRepository: KidsRepository) {
    suspend fun getCheckInKids() = kidsRepository.getCheckInKids()

    /**
     * The kids and their classrooms map go to the repository together, in one call.
     */
    suspend fun checkIn(kids: List<CheckInKid>, classrooms: Map<Int, Classroom>) = kidsRepository.checkIn(kids, classrooms)

    /**
     * Checks out every given reservation id in a single repository call.
     */
    suspend fun checkout(reservationIds: List<Int>) = kidsRepository.checkout(reservationIds)
}

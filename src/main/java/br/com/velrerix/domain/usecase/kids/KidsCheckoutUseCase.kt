/*
 * Fetches one page of checkout reservations from KidsRepository; the caller always chooses the
 * page.
 */
package br.com.velrerix.domain.usecase.kids

import i9.KidsRepository

class KidsCheckoutUseCase(private val kidsRepository: KidsRepository) {
    suspend fun getCheckoutReservations(page: Long) = kidsRepository.getCheckoutReservations(page)
}

/*
 * Loads one page of kids from KidsRepository; page is 1 when omitted.
 */
package br.com.velrerix.domain.usecase.kids

import i9.KidsRepository

class GetKidsUseCase(private val kidsRepository: KidsRepository) {
    suspend operator fun invoke(page: Long = 1) = kidsRepository.getKids(page)
}

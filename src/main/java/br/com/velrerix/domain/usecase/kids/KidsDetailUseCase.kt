/*
 * Fetches one kid's detail by id from KidsRepository and returns it unchanged.
 */
package br.com.velrerix.domain.usecase.kids

import i9.KidsRepository

class KidsDetailUseCase(private val kidsRepository: KidsRepository) {
    suspend operator fun invoke(kidId: Int) = kidsRepository.getKidDetail(kidId)
}

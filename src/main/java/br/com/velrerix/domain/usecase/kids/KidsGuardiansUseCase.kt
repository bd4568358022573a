/*
 * Gathers the guardian calls of KidsRepository: list all, fetch one by id, save one. Each forwards
 * its argument and returns the repository's result.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.domain.model.kids.Guardian
import i9.KidsRepository

class KidsGuardiansUseCase(private val kidsRepository: KidsRepository) {
    suspend fun getGuardians() = kidsRepository.getGuardians()

    suspend fun getGuardian(id: Int) = kidsRepository.getGuardian(id)

    suspend fun saveGuardian(guardian: Guardian) = kidsRepository.saveGuardian(guardian)
}

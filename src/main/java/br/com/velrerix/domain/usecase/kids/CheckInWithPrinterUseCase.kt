/*
 * Forwards a check-in code and its string parameters to KidsRepository.checkInWithPrinter and
 * returns the repository's result.
 */
package br.com.velrerix.domain.usecase.kids

import i9.KidsRepository

class CheckInWithPrinterUseCase(private val kidsRepository: KidsRepository) {
    suspend operator fun invoke(code: String, params: Map<String, String>) = kidsRepository.checkInWithPrinter(code, params)
}

/*
 * Thin pass-through to DonationRepository: listing donation types and paying a selection both
 * return the repository's Result unchanged, leaving error handling to callers.
 */
package facade

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.repository.DonationRepository
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.presentation.donation.PaymentResult
import payment.PaymentSelection

/** Donation types and the charge of a donation. */
class DonationFacade(private val repository: DonationRepository) {
    suspend fun getDonationOptions(): Result<List<DonationType>> = repository.getDonationTypes()

    suspend fun pay(selection: PaymentSelection): Result<PaymentResult> = repository.pay(selection)
}

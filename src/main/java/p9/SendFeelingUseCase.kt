/*
 * Hands one feeling submission to the repository and returns whatever sendFeeling returns.
 */
package p9

import h8.FeelingSubmission
import i9.FeelingRepository

class SendFeelingUseCase(private val repository: FeelingRepository) {
    operator fun invoke(submission: FeelingSubmission) = repository.sendFeeling(submission)
}

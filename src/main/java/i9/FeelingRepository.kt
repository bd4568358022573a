package i9

import h8.FeelingSubmission
import kotlinx.coroutines.flow.Flow

/** The feelings a person sends. */
interface FeelingRepository {
    /**
     * Returns a flow of FeelingSubmission for the one sent.
     */
    fun sendFeeling(submission: FeelingSubmission): Flow<FeelingSubmission>
}

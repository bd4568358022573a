package p9

import h8.FeelingHistory
import i9.FeatureRepository

/** Records feeling reminders in the history. */
class SaveFeelingHistoryUseCase(private val repository: FeatureRepository) {
    /**
     * Passes the whole list to the repository in a single call.
     */
    suspend fun execute(history: List<FeelingHistory>) = repository.saveHistory(history)
}

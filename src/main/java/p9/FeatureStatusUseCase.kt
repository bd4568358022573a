package p9

import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import i9.FeatureRepository

/** The feeling reminders sent or scheduled, of one kind. */
class FeatureStatusUseCase(private val repository: FeatureRepository) {
    /**
     * Returns the repository's history for that filter type unchanged.
     */
    operator fun invoke(filterType: FeelingHistoryFilterType) = repository.getHistory(filterType)
}

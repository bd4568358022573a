/*
 * Passes on the repository's flow of feeling configurations for the caller to collect.
 */
package p9

import feelingconfig.FeelingConfiguration
import i9.FeatureRepository
import kotlinx.coroutines.flow.Flow

class ManageFeelingConfigurationUseCase(private val repository: FeatureRepository) {
    fun observe(): Flow<FeelingConfiguration> = repository.observeConfiguration()
}

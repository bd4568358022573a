package i9

import br.com.velrerix.domain.model.launched_feature.LaunchedFeature

/**
 * A second getUnseen for the same type leaves out those already returned.
 */
interface LaunchedFeatureRepository {
    /** The novelties of [type] this device has not shown yet; they count as shown from then on. */
    suspend fun getUnseen(type: String): List<LaunchedFeature>
}

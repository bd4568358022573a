/*
 * The configuration and history are Flows that callers collect. The notification count is read and
 * raised through plain synchronous calls. Saving history is a suspend call that takes a whole list
 * at once.
 */
package i9

import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import feelingconfig.FeelingConfiguration
import h8.FeelingHistory
import kotlinx.coroutines.flow.Flow

/** The feeling feature's settings, reminder count and history. */
interface FeatureRepository {
    fun observeConfiguration(): Flow<FeelingConfiguration>

    fun getHistory(filterType: FeelingHistoryFilterType): Flow<List<FeelingHistory>>

    suspend fun saveHistory(history: List<FeelingHistory>)

    fun getNotificationCount(): Int

    fun incrementNotificationCount()
}

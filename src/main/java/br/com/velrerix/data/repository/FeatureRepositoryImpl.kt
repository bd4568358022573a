/*
 * Serves the feeling configuration and history from VelreRixApi as one-shot flows. It also keeps a
 * reminder counter in AppSession under a shared key, which FeelingRepositoryImpl resets.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import h8.FeelingHistory
import i9.FeatureRepository
import kotlinx.coroutines.flow.flow
import session.AppSession

/** Settings and history from the backend; the reminders sent since the last answer in the session. */
class FeatureRepositoryImpl(private val api: VelreRixApi) : FeatureRepository {
    /**
     * The request runs only when the flow is collected, and it runs again on each new collection.
     */
    override fun observeConfiguration() = flow { emit(api.getFeelingConfiguration()) }

    override fun getHistory(filterType: FeelingHistoryFilterType) = flow { emit(api.getFeelingHistory(filterType.name)) }

    override suspend fun saveHistory(history: List<FeelingHistory>) = api.saveFeelingHistory(history)

    override fun getNotificationCount() = AppSession.getInstance().getInt(NOTIFICATION_COUNT, 0)

    override fun incrementNotificationCount() = AppSession.getInstance().putInt(NOTIFICATION_COUNT, getNotificationCount() + 1)

    companion object {
        // FeelingRepositoryImpl reads this same key, so renaming it here would split the counter
        // in two.
        const val NOTIFICATION_COUNT = "FEELING_NOTIFICATION_COUNT"
    }
}

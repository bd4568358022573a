/*
 * Sends a feeling answer as a one-shot flow and then clears the reminder counter kept by
 * FeatureRepositoryImpl.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.VelreRixApi
import h8.FeelingSubmission
import i9.FeelingRepository
import kotlinx.coroutines.flow.flow
import session.AppSession

class FeelingRepositoryImpl(private val api: VelreRixApi) : FeelingRepository {
    override fun sendFeeling(submission: FeelingSubmission) = flow {
        // If the send throws, the flow fails before the counter is touched.
        emit(api.sendFeeling(submission))
        // An answered feeling starts the reminder count again.
        AppSession.getInstance().putInt(FeatureRepositoryImpl.NOTIFICATION_COUNT, 0)
    }
}

/*
 * Fetches a subgroup by code and, on success, stores it in the app session and publishes a logout
 * event, returning the repository result unchanged either way.
 */
package br.com.velrerix.domain.usecase.subgroup

import br.com.velrerix.common.model.Result
import eventbus.EventPublisher
import events.LogoutEvent
import repository.SubgroupRepository
import session.AppSession

class GetSubgroupByCodeUseCase(private val subgroupRepository: SubgroupRepository) {

    suspend fun getSubgroupByCode(code: String): Result<*> {
        val result = subgroupRepository.getSubgroupByCode(code)
        if (result is Result.Success) {
            AppSession.getInstance().setSubgroup(result.data.subgroup)
            EventPublisher.getInstance().publish(LogoutEvent())
        }
        return result
    }
}

/*
 * Looks up a subgroup by its code and wraps the answer or the failure in a Result.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.VelreRixApi
import repository.SubgroupRepository

class SubgroupRepositoryImpl(private val api: VelreRixApi) : SubgroupRepository {
    override suspend fun getSubgroupByCode(code: String) = resultOf { api.getSubgroupByCode(code) }
}

/*
 * Supplies the home payload from VelreRixApi and the preaching series from PreachService,
 * unwrapped from their list response.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.PreachService
import br.com.velrerix.data.network.service.VelreRixApi
import i9.HomeRepository

class HomeRepositoryImpl(private val api: VelreRixApi, private val preachService: PreachService) : HomeRepository {
    override suspend fun getHome(totalLastPreaches: Int) = api.getHome(totalLastPreaches)

    /**
     * A null filter is left out of the query.
     */
    override suspend fun getPreachSeries(categoryId: Int?, search: String?) = preachService.getSeries(categoryId, search).objects
}

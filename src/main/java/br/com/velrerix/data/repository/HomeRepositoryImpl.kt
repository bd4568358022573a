package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.VelreRixApi
import i9.HomeRepository

class HomeRepositoryImpl(private val api: VelreRixApi) : HomeRepository {
    override suspend fun getHome(totalLastPreaches: Int) = api.getHome(totalLastPreaches)
}

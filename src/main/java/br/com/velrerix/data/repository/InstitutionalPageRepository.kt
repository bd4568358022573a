package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.HomeService

/** The church's own pages, as the starter home lists them after its main tab. */
class InstitutionalPageRepository(private val service: HomeService) {
    /**
     * Groups keep the order of the response's JSON list.
     */
    suspend fun getMenus() = service.getInstitutionalPages()
}

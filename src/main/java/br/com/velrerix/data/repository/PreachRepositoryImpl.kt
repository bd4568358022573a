/*
 * Unwraps PreachService list responses and adapts them to the content and nomenclature repository
 * interfaces.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.PreachService
import i9.ContentRepository
import i9.NomenclatureRepository
import paging.PagedList
import paging.PagingState

/** Preach categories, preachings and the SoundCloud token from the backend. */
class PreachRepositoryImpl(private val service: PreachService) : ContentRepository, NomenclatureRepository {
    override suspend fun getCategories() = service.getCategories().objects.let {
        // The categories come unpaged, so they are wrapped as page 0 whose total and limit both
        // equal the list size; 8 categories give total 8 and limit 8.
        PagedList(PagingState(0, null, it.size.toLong(), it.size.toLong()), it)
    }

    override suspend fun getLastPreaches(limit: Int) = service.getLastPreaches(limit).objects

    override suspend fun getPreach(id: Int) = service.getPreach(id)

    override suspend fun getSoundcloudToken() = service.getSoundcloudToken().accessToken
}

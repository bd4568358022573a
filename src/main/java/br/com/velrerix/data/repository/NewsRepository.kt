/*
 * Passes news calls to NewsService and fixes the page size of the news list at ten.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.NewsService

class NewsRepository(private val service: NewsService) {
    suspend fun getCategories() = service.getCategories()

    /**
     * A null category leaves the category filter out of the query.
     */
    suspend fun getNews(offset: Long, category: Long?) = service.getNews(offset, PAGE_SIZE, category)

    suspend fun getShareContent(id: Long) = service.getShareContent(id)

    companion object {
        const val PAGE_SIZE = 10L
    }
}

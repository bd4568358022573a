/*
 * Three pass-throughs to NewsRepository: categories, a page of news from an offset optionally
 * narrowed by a category (null gives none), and the share content of one item.
 */
package br.com.velrerix.domain.usecase.news

import br.com.velrerix.data.repository.NewsRepository

class GetNewsCategoriesUseCase(private val repository: NewsRepository) {
    suspend operator fun invoke() = repository.getCategories()
}

class GetNewsUseCase(private val repository: NewsRepository) {
    suspend operator fun invoke(offset: Long, category: Long?) = repository.getNews(offset, category)
}

class GetNewsShareContentUseCase(private val repository: NewsRepository) {
    suspend operator fun invoke(id: Long) = repository.getShareContent(id)
}

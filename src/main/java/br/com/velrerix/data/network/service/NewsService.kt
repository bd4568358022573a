package br.com.velrerix.data.network.service

import newsmodel.NewsCategory
import newsmodel.NewsPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import share.ShareContent

/** The backend's news: categories, the paged list (optionally of one category) and share text. */
interface NewsService {
    @GET("api/v1/news/categories/")
    suspend fun getCategories(): List<NewsCategory>

    /**
     * A null category is left out of the query, which lists news of every category.
     */
    @GET("api/v1/news/")
    suspend fun getNews(@Query("offset") offset: Long, @Query("limit") limit: Long, @Query("category") category: Long?): NewsPage

    /**
     * The share text for a single news item.
     */
    @GET("api/v1/news/{id}/share/")
    suspend fun getShareContent(@Path("id") id: Long): ShareContent
}

package br.com.velrerix.data.network.service

import br.com.velrerix.models.Book
import retrofit2.http.GET

/** The Bible's full text, book by book. */
interface BibleService {
    /**
     * The whole Bible arrives in a single response, with no paging.
     */
    @GET("api/v1/bible/")
    suspend fun getBible(): List<Book>
}

/*
 * Declares the Retrofit calls of the preaching area. Lists come wrapped in BaseListResponse, whose
 * objects the repositories unwrap, while single preachings and the token come back bare.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.domain.model.preach.PreachSerie
import br.com.velrerix.models.BaseListResponse
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's preaching: categories, series by category or search, preachings and the user's SoundCloud token. */
interface PreachService {
    @GET("api/v1/preach/category/")
    suspend fun getCategories(): BaseListResponse<PreachCategory>

    /**
     * Both filters are optional, and Retrofit leaves a query parameter out of the URL when its
     * value is null.
     */
    @GET("api/v1/preach/serie/")
    suspend fun getSeries(@Query("category") category: Int?, @Query("search") search: String?): BaseListResponse<PreachSerie>

    /**
     * limit caps how many of the latest preachings come back.
     */
    @GET("api/v1/preach/")
    suspend fun getLastPreaches(@Query("limit") limit: Int): BaseListResponse<Preach>

    @GET("api/v1/preach/{id}/")
    suspend fun getPreach(@Path("id") id: Int): Preach

    @GET("api/v1/user/soundcloud_token/")
    suspend fun getSoundcloudToken(): SoundcloudToken

    /**
     * Maps the access_token JSON field onto accessToken.
     */
    data class SoundcloudToken(@SerializedName("access_token") val accessToken: String)
}

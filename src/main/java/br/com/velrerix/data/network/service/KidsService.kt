package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.kids.ChildResponse
import br.com.velrerix.data.network.model.kids.GuardianResponse
import br.com.velrerix.data.network.model.kids.KidsNotificationResponse
import br.com.velrerix.data.network.model.kids.KidsPageResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The church backend's kids resources. Lists are pages of {meta, objects}; a kid is sent in the
 * same shape it is read.
 */
interface KidsService {

    @GET("api/v1/kids/child/")
    suspend fun getKids(@Query("offset") offset: Long, @Query("limit") limit: Long): KidsPageResponse<ChildResponse>

    @GET("api/v1/kids/child/{id}/")
    suspend fun getKid(@Path("id") id: Int): ChildResponse

    @POST("api/v1/kids/child/")
    suspend fun createKid(@Body kid: ChildResponse): ChildResponse

    @PUT("api/v1/kids/child/{id}/")
    suspend fun updateKid(@Path("id") id: Int, @Body kid: ChildResponse): ChildResponse

    @Multipart
    @POST("api/v1/kids/child/{id}/photo/")
    suspend fun uploadKidPhoto(@Path("id") id: Int, @Part photo: MultipartBody.Part): ChildResponse

    @GET("api/v1/kids/notification/")
    suspend fun getNotifications(@Query("offset") offset: Long, @Query("limit") limit: Long): KidsPageResponse<KidsNotificationResponse>

    @POST("api/v1/kids/notification/{id}/answer/")
    suspend fun answerNotification(@Path("id") id: Int, @Body answer: Map<String, Boolean>): KidsNotificationResponse

    @GET("api/v1/kids/guardian/")
    suspend fun getGuardians(): KidsPageResponse<GuardianResponse>

    @GET("api/v1/kids/guardian/{id}/")
    suspend fun getGuardian(@Path("id") id: Int): GuardianResponse

    @POST("api/v1/kids/guardian/")
    suspend fun createGuardian(@Body guardian: GuardianResponse): GuardianResponse

    @PUT("api/v1/kids/guardian/{id}/")
    suspend fun updateGuardian(@Path("id") id: Int, @Body guardian: GuardianResponse): GuardianResponse
}

/*
 * Retrofit calls for kids, guardians, notifications, reservations, check-in and check-out. Paged
 * reads take offset and limit, and several writes post loose maps rather than typed bodies.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.kids.CheckInKidsResponse
import br.com.velrerix.data.network.model.kids.CheckInResponse
import br.com.velrerix.data.network.model.kids.CheckoutResponse
import br.com.velrerix.data.network.model.kids.ChildResponse
import br.com.velrerix.data.network.model.kids.KidClassroomsResponse
import br.com.velrerix.data.network.model.kids.KidsReservationResponse
import br.com.velrerix.data.network.model.kids.PrinterCheckInResponse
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

    /**
     * The reply's meta carries limit, offset and total_count, which a caller can compare to tell
     * whether more items remain. For example, with offset 40, 20 objects and total_count 60, none
     * remain.
     */
    @GET("api/v1/kids/child/")
    suspend fun getKids(@Query("offset") offset: Long, @Query("limit") limit: Long): KidsPageResponse<ChildResponse>

    @GET("api/v1/kids/child/{id}/")
    suspend fun getKid(@Path("id") id: Int): ChildResponse

    /**
     * createKid and updateKid send a ChildResponse. With a default Gson, null fields are left out
     * of the body, so a create with a null id sends no id.
     */
    @POST("api/v1/kids/child/")
    suspend fun createKid(@Body kid: ChildResponse): ChildResponse

    @PUT("api/v1/kids/child/{id}/")
    suspend fun updateKid(@Path("id") id: Int, @Body kid: ChildResponse): ChildResponse

    /**
     * The part is unnamed because a MultipartBody.Part carries its own name, and Retrofit rejects
     * a name on such a part.
     */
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

    @GET("api/v1/kids/reservation/")
    suspend fun getReservations(@Query("fields") fields: String): KidsPageResponse<KidsReservationResponse>

    /**
     * Cancels by a map of id lists, the same body shape that checkout posts.
     */
    @POST("api/v1/kids/reservation/cancel/")
    suspend fun cancelReservations(@Body ids: Map<String, @JvmSuppressWildcards List<Int>>)

    @GET("api/v1/kids/reservation/dates/")
    suspend fun getReservationDates(): List<String>

    /** children: the kids' ids, comma-separated. */
    @GET("api/v1/kids/classroom/available/")
    suspend fun getAvailableClassrooms(@Query("date") date: String, @Query("children") children: String): List<KidClassroomsResponse>

    /**
     * The body is a free-form map; unlike the list reads, the answer is a plain list rather than a
     * page.
     */
    @POST("api/v1/kids/reservation/")
    suspend fun createReservation(@Body reservations: Map<String, @JvmSuppressWildcards Any>): List<KidsReservationResponse>

    @GET("api/v1/kids/check_in/")
    suspend fun getCheckInKids(): CheckInKidsResponse

    @POST("api/v1/kids/check_in/")
    suspend fun checkIn(@Body checkIn: Map<String, @JvmSuppressWildcards Any>): CheckInResponse

    /**
     * Takes a string map, the same type that CheckInResponse.params holds.
     */
    @POST("api/v1/kids/check_in/printer/")
    suspend fun checkInWithPrinter(@Body params: Map<String, String>): PrinterCheckInResponse

    /**
     * Checkout candidates are paged like getKids, with the same offset and limit.
     */
    @GET("api/v1/kids/check_out/")
    suspend fun getCheckoutReservations(@Query("offset") offset: Long, @Query("limit") limit: Long): KidsPageResponse<KidsReservationResponse>

    @POST("api/v1/kids/check_out/")
    suspend fun checkout(@Body ids: Map<String, @JvmSuppressWildcards List<Int>>): CheckoutResponse
}

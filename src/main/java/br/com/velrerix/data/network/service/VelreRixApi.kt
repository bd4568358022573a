/*
 * Declares the Retrofit calls of the account, person, home, feeling, member-profile and
 * small-group areas. Most calls are suspend functions that return the parsed body or throw on an
 * error status. The login and small-group calls instead return a Call, which the caller must
 * execute or enqueue and may cancel, as CallUtils does. Two endpoints are reached from more than
 * one method: the person PATCH path and the feeling history path.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.home.menu.MenuResponse
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.LoginRequest
import br.com.velrerix.models.PasswordRecoveryRequest
import br.com.velrerix.models.RegisterRequest
import br.com.velrerix.models.RegisterResponse
import br.com.velrerix.models.SubGroupResponse
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import br.com.velrerix.models.google.LoginGoogleRequest
import retrofit2.Call
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.models.BaseListResponse
import br.com.velrerix.models.smallgroup.AssociateSmallGroupRequest
import br.com.velrerix.models.smallgroup.SmallGroupMembership
import br.com.velrerix.domain.model.member_profile.MemberProfile
import retrofit2.http.Body
import homemodel.HomeData
import retrofit2.http.DELETE
import feelingconfig.FeelingConfiguration
import h8.FeelingHistory
import h8.FeelingSubmission
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import userdata.PhotoUploadRequest
import retrofit2.http.Query

/** The church backend's REST API; each area adds the calls it makes. */
interface VelreRixApi {
    @GET("api/v1/terms_of_use/pending/")
    suspend fun getPendingTermsOfUse(): List<TermsOfUse>

    @POST("api/v1/terms_of_use/{id}/accept/")
    suspend fun acceptTermsOfUse(@Path("id") id: Long)

    @GET("api/v1/person/{id}/")
    suspend fun getPerson(@Path("id") id: Long): BasicUserPerson

    @GET("api/v1/nomenclature/")
    suspend fun getNomenclatures(): Map<String, String>

    /**
     * Not suspend: building the Call sends nothing, and the request goes out only on execute or
     * enqueue.
     */
    @POST("api/v1/user/login/")
    fun login(@Body request: LoginRequest): Call<BasicUserPerson>

    @POST("api/v1/user/login/google/")
    fun makeLoginGoogle(@Body request: LoginGoogleRequest): Call<BasicUserPerson>
    @POST("api/v1/user/register/")
    suspend fun register(@Body request: RegisterRequest): RegisterResponse
    @POST("api/v1/user/password_recovery/")
    suspend fun recoverPassword(@Body request: PasswordRecoveryRequest)
    /**
     * The token goes out as the Authorization header exactly as given, so the caller controls its
     * full form.
     */
    @GET("api/v1/user/me/")
    suspend fun getUserByToken(@Header("Authorization") token: String): BasicUserPerson
    @POST("api/v1/user/migrate_account/")
    suspend fun migrateAccount(@Body request: MigrateAccountRequest)
    /**
     * Takes the same body as migrateAccount but posts it to the v2 path.
     */
    @POST("api/v2/user/migrate_account/")
    suspend fun migrateAccountV2(@Body request: MigrateAccountRequest)
    /**
     * Shares its path with updatePersonFlag; this one sends the whole request object and takes a
     * Long id.
     */
    @PATCH("api/v1/person/{id}/")
    suspend fun updateBasicUserPerson(@Path("id") id: Long, @Body request: UpdateBasicUserPersonRequest): BasicUserPerson
    @POST("api/v1/person/{id}/photo/")
    suspend fun uploadPhoto(@Path("id") id: Int, @Body request: PhotoUploadRequest): BasicUserPerson
    @POST("api/v1/person/{id}/unlink_member/")
    suspend fun unlinkUser(@Path("id") id: Int): BasicUserPerson
    /**
     * A partial PATCH of boolean fields in which only the keys in the map are sent, for example
     * was_user_validated from UserRepositoryImpl.
     */
    @PATCH("api/v1/person/{id}/")
    suspend fun updatePersonFlag(@Path("id") id: Int, @Body body: Map<String, Boolean>): BasicUserPerson
    @GET("api/v1/subgroup/code/{code}/")
    suspend fun getSubgroupByCode(@Path("code") code: String): SubGroupResponse
    @GET("api/v1/home/")
    suspend fun getHome(@Query("last_preaches") totalLastPreaches: Int): HomeData
    @GET("api/v1/menu/{name}/")
    suspend fun getMenu(@Path("name") name: String): MenuResponse
    @DELETE("api/v1/person/{id}/")
    suspend fun deleteAccount(@Path("id") id: Long)
    /**
     * The map is sent as the JSON body, and the answer is parsed as the updated person.
     */
    @POST("api/v1/person/{id}/change_email/")
    suspend fun changeEmail(@Path("id") id: Long, @Body body: Map<String, String>): BasicUserPerson
    @GET("api/v1/feeling/configuration/")
    suspend fun getFeelingConfiguration(): FeelingConfiguration
    /**
     * filter_type takes the name of a FeelingHistoryFilterType value, as FeatureRepositoryImpl
     * passes it.
     */
    @GET("api/v1/feeling/history/")
    suspend fun getFeelingHistory(@Query("filter_type") filterType: String): List<FeelingHistory>
    /**
     * Posts a list to the same path that getFeelingHistory reads from.
     */
    @POST("api/v1/feeling/history/")
    suspend fun saveFeelingHistory(@Body history: List<FeelingHistory>)
    @POST("api/v1/feeling/")
    suspend fun sendFeeling(@Body submission: FeelingSubmission): FeelingSubmission
    @GET("api/v1/member/profile/")
    suspend fun getMemberProfile(): MemberProfile
    @PUT("api/v1/member/profile/")
    suspend fun updateMemberProfile(@Body profile: MemberProfile): MemberProfile
    /**
     * confirm and cancel take no body and both answer with the resulting profile;
     * MemberRepositoryImpl picks between them with a boolean.
     */
    @POST("api/v1/member/profile/confirm/")
    suspend fun confirmMemberProfile(): MemberProfile
    @POST("api/v1/member/profile/cancel/")
    suspend fun cancelMemberProfile(): MemberProfile

    @GET("api/v1/small_group/membership/")
    fun getMySmallGroups(): Call<BaseListResponse<SmallGroupMembership>>

    @GET("api/v1/small_group/")
    fun getAvailableSmallGroups(): Call<BaseListResponse<SmallGroup>>

    @POST("api/v1/small_group/membership/")
    fun associateSmallGroup(@Body request: AssociateSmallGroupRequest): Call<SmallGroupMembership>

    /**
     * A null membershipId makes Retrofit throw when the call is built, because path values must
     * not be null; Void means no body is read.
     */
    @DELETE("api/v1/small_group/membership/{id}/")
    fun disassociateSmallGroup(@Path("id") membershipId: Long?): Call<Void>
}

package br.com.velrerix.data.network.service

import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import feelingconfig.FeelingConfiguration
import h8.FeelingHistory
import h8.FeelingSubmission
import br.com.velrerix.models.BasicUserPerson
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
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

    @GET("api/v1/feeling/configuration/")
    suspend fun getFeelingConfiguration(): FeelingConfiguration

    @GET("api/v1/feeling/history/")
    suspend fun getFeelingHistory(@Query("filter_type") filterType: String): List<FeelingHistory>

    @POST("api/v1/feeling/history/")
    suspend fun saveFeelingHistory(@Body history: List<FeelingHistory>)

    @POST("api/v1/feeling/")
    suspend fun sendFeeling(@Body submission: FeelingSubmission): FeelingSubmission
}

/*
 * Retrofit calls for journey trails: the catalogue, the user's trails, one trail's detail,
 * starting a trail, completing a step and abandoning a trail.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.AvailableJourneyTrailResponse
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.JourneyObjectsResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface JourneyService {
    /**
     * The same user-trails/{id} path serves both the detail GET and the abandon PATCH.
     */
    @GET("api/v1/journey/user-trails/{id}/")
    suspend fun getJourneyTrailDetail(@Path("id") trailId: Long): JourneyTrailDetailResponse

    /**
     * No return type: the suspend call completes with Unit and the response body is not read,
     * though a non-2xx status still throws HttpException.
     */
    @PATCH("api/v1/journey/step-connections/{id}/")
    suspend fun completeStepJourneyTrail(@Path("id") stepConnectionsId: Long, @Body request: CompletedJourneyTrailRequest)

    @PATCH("api/v1/journey/user-trails/{id}/")
    suspend fun abandonJourneyTrail(@Path("id") trailId: Long, @Body request: AbandonJourneyTrailRequest)

    /**
     * Answers with the new user trail's detail, the same type that getJourneyTrailDetail reads.
     */
    @POST("api/v1/journey/user-trails/")
    suspend fun startJourneyTrailPlan(@Body request: JourneyTrailRoutRequest): JourneyTrailDetailResponse

    @GET("api/v1/journey/user-trails/")
    suspend fun getJourneyTrail(): JourneyObjectsResponse<JourneyTrailResponse>

    @GET("api/v1/journey/trails/")
    suspend fun getAvailableJourneyTrail(): JourneyObjectsResponse<AvailableJourneyTrailResponse>
}

/*
 * Every call except share is a parameterless GET returning a list; launched features are filtered
 * by a type string.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.data.network.model.membershipcard.MembershipCard
import br.com.velrerix.data.network.model.notification.Notification
import br.com.velrerix.domain.model.launched_feature.LaunchedFeature
import h8.FeelingSubmission
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import share.ShareContent

/** The backend calls of the homes: novelties, share text, the church's pages, notifications, cards, feelings sent. */
interface HomeService {
    /**
     * type selects which launched features come back; callers choose the values.
     */
    @GET("api/v1/launched_features/")
    suspend fun getLaunchedFeatures(@Query("type") type: String): List<LaunchedFeature>

    /**
     * Posts share content and gets share content back.
     */
    @POST("api/v1/share/")
    suspend fun share(@Body content: ShareContent): ShareContent

    /**
     * Returns the top-level pages; nested submenus arrive inside each item, not through further
     * calls.
     */
    @GET("api/v1/institutional_pages/")
    suspend fun getInstitutionalPages(): List<InstitutionalPageGroupMenu>

    @GET("api/v1/notifications/")
    suspend fun getNotifications(): List<Notification>

    @GET("api/v1/membership_cards/")
    suspend fun getMembershipCards(): List<MembershipCard>

    @GET("api/v1/feeling/")
    suspend fun getFeelings(): List<FeelingSubmission>
}

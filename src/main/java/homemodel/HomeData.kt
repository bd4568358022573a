package homemodel

import com.google.gson.annotations.SerializedName
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.presentation.home.pro.SectionHomePro
import br.com.velrerix.presentation.home.pro.SectionUrl
import newsmodel.News

/** What the home screens show, as the backend sends it for the user in session. */
data class HomeData(
    @SerializedName("notifications") val notifications: Notifications = Notifications(0),
    @SerializedName("banners") val banners: List<HomeBanner> = emptyList(),
    @SerializedName("cards") val cards: List<News> = emptyList(),
    @SerializedName("panels") val panels: List<HomeMenuItem>? = null,
    @SerializedName("radios") val radios: List<HomeMenuItem>? = null,
    @SerializedName("is_live") val isLive: Boolean = false,
    @SerializedName("featured_preach") val featuredPreach: Preach? = null,
    @SerializedName("primary_section") val primarySection: SectionHomePro = SectionHomePro(),
    @SerializedName("secondary_section") val secondarySection: SectionUrl? = null,
) {
    /** The starter home's name for [notifications]. */
    val unreadNotifications: Notifications get() = notifications

    /**
     * The "unread_count" key; with no "notifications" key at all, the home falls back to
     * Notifications(0), which reads as none unread.
     */
    data class Notifications(@SerializedName("unread_count") val unreadCount: Int) {
        /**
         * Same value as unreadCount, for callers that read count.
         */
        val count: Int get() = unreadCount
    }
}

/** A banner of the home: its image and the address a tap opens. */
data class HomeBanner(
    @SerializedName("id") val id: Long,
    @SerializedName("image") val image: String?,
    @SerializedName("link") val link: String?,
)

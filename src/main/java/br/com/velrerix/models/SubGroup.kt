package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** The church sub group the app serves; its OneSignal app id starts push. */
data class SubGroup(
    val id: Long? = null,
    val name: String? = null,
    @SerializedName("onesignal_app_id") val onesignalAppId: String? = null,
)

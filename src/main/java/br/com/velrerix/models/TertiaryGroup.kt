package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** The church (tertiary group) a person belongs to. */
data class TertiaryGroup(
    val name: String? = null,
    val logo: String? = null,
    @SerializedName("is_app_active") val isAppActive: Boolean? = null,
)

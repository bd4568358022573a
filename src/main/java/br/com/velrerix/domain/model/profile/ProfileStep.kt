package br.com.velrerix.domain.model.profile

import com.google.gson.annotations.SerializedName

/** One step of the profile completion: its view [type], the person field [key] it fills and that field's [value]. */
data class ProfileStep(
    val type: String,
    val key: String,
    val value: String? = null,
    @SerializedName("is_required") val isRequired: Boolean = false,
    @SerializedName("primary_data") val primaryData: ProfileStepData? = null,
    @SerializedName("secondary_data") val secondaryData: ProfileStepData? = null,
)

/**
 * The texts shown with a step. Both primaryData and secondaryData are optional, and label may be
 * null.
 */
data class ProfileStepData(val label: String? = null)

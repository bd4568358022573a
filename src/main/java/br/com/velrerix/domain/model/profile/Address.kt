package br.com.velrerix.domain.model.profile

import com.google.gson.annotations.SerializedName

/** The address a CEP lookup answers. */
data class Address(
    @SerializedName("zip_code") val zipCode: String? = null,
    val street: String? = null,
    val neighborhood: String? = null,
    val city: String? = null,
    val state: String? = null,
)

package br.com.velrerix.data.network.service

import br.com.velrerix.domain.model.profile.Address
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.models.BaseListResponse
import location.Country
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/** The profile completion steps, what they save, and the country list and CEP lookup of the address step. */
interface ProfileStepService {
    /**
     * The steps arrive in a BaseListResponse wrapper.
     */
    @GET("api/v1/profile/steps/")
    suspend fun getProfileSteps(): BaseListResponse<ProfileStep>

    /**
     * PATCH sends only the keys in values, leaving other profile fields unchanged.
     */
    @PATCH("api/v1/profile/")
    suspend fun saveProfile(@Body values: Map<String, String?>)

    /**
     * The countries offered by the address step.
     */
    @GET("api/v1/address/countries/")
    suspend fun getCountries(): BaseListResponse<Country>

    /**
     * cep goes into the path exactly as given.
     */
    @GET("api/v1/address/cep/{cep}/")
    suspend fun getAddress(@Path("cep") cep: String): Address
}

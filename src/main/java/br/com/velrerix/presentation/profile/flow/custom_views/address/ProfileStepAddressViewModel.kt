/*
 * Holds the address step's fields as observable fields for data binding and loads the country list
 * once at creation. Typing or restoring a CEP triggers a lookup, and its answer fills street,
 * neighborhood, city and state. Both backend calls go through request, which turns failures into
 * Resource values carrying a string resource. The view reports whether a foreign country is
 * picked; that turns off the lookup and drops the CEP from the required fields. The view also
 * calls onCountriesLoaded to restore the saved CEP.
 */
package br.com.velrerix.presentation.profile.flow.custom_views.address

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.data.network.service.ProfileStepService
import br.com.velrerix.domain.model.profile.Address
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.profile.flow.custom_views.CustomThrowable
import br.com.velrerix.presentation.profile.flow.custom_views.ProfileStepViewModel
import kotlinx.coroutines.launch
import location.Country
import paging.PagedList
import paging.PagingState
import retrofit2.HttpException
import state.Resource
import step.ProfileResult

/**
 * The address step: the countries the picker offers, the CEP lookup that fills the address of a Brazilian
 * CEP, and the fields saved (the CEP under the step's key).
 */
class ProfileStepAddressViewModel(
    profileStep: ProfileStep,
    private val service: ProfileStepService,
) : ProfileStepViewModel(profileStep) {
    val selectedCountryCode = ObservableField<String>()
    val zipCode = ObservableField("")
    val street = ObservableField("")
    val number = ObservableField("")
    val complement = ObservableField("")
    val neighborhood = ObservableField("")
    val city = ObservableField("")
    val state = ObservableField("")

    private val mutableCountriesResource = MutableLiveData<Resource<PagedList<Country>>>()
    val countriesResource: LiveData<Resource<PagedList<Country>>> = mutableCountriesResource
    private val mutableAddressResource = MutableLiveData<Resource<Address>>()
    val addressResource: LiveData<Resource<Address>> = mutableAddressResource

    private var foreignCountry = false
    private var showCountriesLoading = true

    init {
        zipCode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Mask characters are dropped before counting, e.g. "12345-678" gives eight digits
                // and starts a lookup, while a ninth digit starts none.
                val cep = zipCode.get().orEmpty().filter { it.isDigit() }
                if (!foreignCountry && cep.length == CEP_LENGTH) searchAddress(cep)
            }
        })
        loadCountries()
    }

    fun setForeignCountry(foreign: Boolean) {
        foreignCountry = foreign
    }

    fun shouldShowCountriesLoading() = showCountriesLoading

    fun setShowCountriesLoading(show: Boolean) {
        showCountriesLoading = show
    }

    /** Fills the saved CEP, which looks its address up. */
    fun onCountriesLoaded() {
        // ObservableField.set notifies only on a changed value, so an empty saved value leaves the
        // initial empty CEP as it is and starts no lookup.
        zipCode.set(getValueOrEmpty())
    }

    private fun loadCountries() {
        mutableCountriesResource.value = Resource.loading()
        viewModelScope.launch {
            mutableCountriesResource.value = request {
                val countries = service.getCountries().objects
                // An empty list is reported as EMPTY_RESPONSE rather than success, with its own
                // message.
                if (countries.isEmpty()) {
                    Resource(Status.EMPTY_RESPONSE, null, CustomThrowable(R.string.profile_error_countries_empty))
                } else {
                    // Every country comes in one call, so the PagedList's state is built from the
                    // list's own size.
                    Resource.success(PagedList(PagingState(0L, null, countries.size.toLong(), countries.size.toLong()), countries))
                }
            }
        }
    }

    private fun searchAddress(cep: String) {
        mutableAddressResource.value = Resource.loading()
        viewModelScope.launch {
            mutableAddressResource.value = request {
                // Overwrites what was typed in these four fields, with empty strings for parts the
                // answer lacks; number and complement are left alone.
                service.getAddress(cep).let { address ->
                    street.set(address.street.orEmpty())
                    neighborhood.set(address.neighborhood.orEmpty())
                    city.set(address.city.orEmpty())
                    state.set(address.state.orEmpty())
                    Resource.success(address)
                }
            }
        }
    }

    /** Runs a backend call; a CEP the backend does not know is an empty answer, any other failure an error. */
    private suspend fun <T> request(call: suspend () -> Resource<T>): Resource<T> = try {
        call()
    } catch (e: HttpException) {
        // HttpException is caught before Exception, so HTTP failures get their own messages; a 404
        // from either call, the countries call included, reads as a CEP not found.
        if (e.code() == 404) {
            Resource(Status.EMPTY_RESPONSE, null, CustomThrowable(R.string.profile_error_cep_not_found))
        } else {
            Resource.error(CustomThrowable(R.string.error_internet_generic))
        }
    } catch (e: Exception) {
        Resource.error(CustomThrowable(R.string.error_internet_unavailable))
    }

    /**
     * takeUnless drops the CEP for a foreign country, and complement is never required.
     */
    private fun requiredFields() =
        listOfNotNull(zipCode.takeUnless { foreignCountry }, street, number, neighborhood, city, state)

    /**
     * A step that is not required passes even with every field empty.
     */
    override fun isValid() = !isRequired || requiredFields().all { !it.get().isNullOrBlank() }

    /**
     * The CEP is saved as typed, mask included, under the step's key; the country is null until
     * one is selected.
     */
    override fun buildResult() = ProfileResult(
        mapOf(
            profileStep.key to zipCode.get(),
            "street" to street.get(),
            "number" to number.get(),
            "complement" to complement.get(),
            "neighborhood" to neighborhood.get(),
            "city" to city.get(),
            "state" to state.get(),
            "country" to selectedCountryCode.get(),
        ),
    )

    override fun buildValidatedResult() = buildResult()

    private companion object {
        const val CEP_LENGTH = 8
    }
}

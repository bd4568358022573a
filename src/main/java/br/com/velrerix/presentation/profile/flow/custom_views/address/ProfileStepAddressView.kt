/*
 * Address step view: a country picker and seven text fields kept in step with a view model that
 * Koin resolves on the hosting activity, with the step as parameter. Construction inflates the
 * binding, wires the picker and fields, starts observing the countries and address resources, and
 * only then builds the two loading dialogs. A successful countries load restricts the picker to
 * the returned codes. The address resource drives only dialog and toast feedback, while looked-up
 * values reach the fields through the view model's observable fields.
 */
package br.com.velrerix.presentation.profile.flow.custom_views.address

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import paging.PagedList
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.profile.flow.custom_views.CustomThrowable
import br.com.velrerix.presentation.profile.flow.custom_views.CustomView
import br.com.velrerix.presentation.profile.flow.custom_views.MyViewModelInjector
import br.com.velrerix.databinding.ProfileStepAddressBinding
import dialogs.LoadingDialog
import location.Country
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import toast.ToastHelper

class ProfileStepAddressView(
    profileStep: ProfileStep,
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomView(profileStep, viewLifecycleOwner, context, attrs, defStyleAttr) {
    /**
     * Resolved lazily on first access, which happens in init when the binding receives it; the
     * context must be a FragmentActivity.
     */
    override val viewModel: ProfileStepAddressViewModel by MyViewModelInjector(context).activity
        .inject<ProfileStepAddressViewModel> { parametersOf(profileStep) }

    var binding: ProfileStepAddressBinding

    /**
     * Selected at startup and compared against on each picker change to decide the foreign-country
     * flag.
     */
    private val defaultCountryCode = "BR"
    private var loadingCountriesDialog: LoadingDialog? = null
    private var loadingAddressDialog: LoadingDialog? = null

    init {
        binding = ProfileStepAddressBinding.inflate(LayoutInflater.from(context), this, true).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }

        setupViews()
        bindCountries()
        bindAddress()

        // Until these run, both dialog fields are null, so the safe calls in the observers skip
        // the dialog for any value delivered while observing starts.
        createCountriesLoadingDialog()
        createAddressLoadingDialog()
    }

    private fun setupViews() {
        binding.countryPicker.apply {
            setOnCountryChangeListener {
                val selectedCode = binding.countryPicker.selectedCountryNameCode
                viewModel.selectedCountryCode.set(selectedCode)
                // Any country other than the default one is flagged in the view model
                viewModel.setForeignCountry(selectedCode != this@ProfileStepAddressView.defaultCountryCode)
            }

            setCountryForNameCode(this@ProfileStepAddressView.defaultCountryCode)
            // Set directly, so the view model holds the default code whether or not the
            // programmatic selection above fires the change listener.
            viewModel.selectedCountryCode.set(this@ProfileStepAddressView.defaultCountryCode)
        }

        // The address fields follow the view model's fields both ways (the CEP lookup fills them)
        binding.edtZipCode.bindTo(viewModel.zipCode)
        binding.edtStreet.bindTo(viewModel.street)
        binding.edtNumber.bindTo(viewModel.number)
        binding.edtComplement.bindTo(viewModel.complement)
        binding.edtNeighborhood.bindTo(viewModel.neighborhood)
        binding.edtCity.bindTo(viewModel.city)
        binding.edtState.bindTo(viewModel.state)
    }

    /**
     * Two-way binding whose equality checks end the echo. Typing "123" sets the field, and the
     * field's callback finds the text equal and stops. A lookup that sets the field updates the
     * text, and the text listener finds the field equal and stops.
     */
    private fun EditText.bindTo(field: ObservableField<String>) {
        // A null field value shows as empty text.
        setText(field.get())
        doAfterTextChanged { if (it.toString() != field.get()) field.set(it.toString()) }
        field.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (text.toString() != field.get()) setText(field.get())
            }
        })
    }

    /**
     * ERROR and EMPTY_RESPONSE both expect response.error to be a CustomThrowable carrying the
     * toast's string resource; any other error value makes the cast throw.
     */
    fun bindAddress() {
        viewModel.addressResource.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.ERROR -> {
                    loadingAddressDialog?.cancel()

                    ToastHelper.showToast(context, context.getString((response.error as CustomThrowable).resourceMessage))
                }

                Status.EMPTY_RESPONSE -> {
                    loadingAddressDialog?.cancel()

                    ToastHelper.showToast(context, context.getString((response.error as CustomThrowable).resourceMessage))
                }

                Status.LOADING -> {
                    loadingAddressDialog?.show()
                }

                Status.SUCCESS -> {
                    loadingAddressDialog?.cancel()
                }

                else -> {}
            }
        }
    }

    fun bindCountries() {
        viewModel.countriesResource.observe(viewLifecycleOwner) { response ->
            if (response.status == Status.SUCCESS) {
                binding.countryPicker.setCustomMasterCountries(
                    (response.data as PagedList<Country>).items.joinToString(separator = ",") { it.code },
                )
            }

            // Loading feedback is only shown while the view model asks for it
            if (!viewModel.shouldShowCountriesLoading()) {
                return@observe
            }

            when (response.status) {
                Status.ERROR -> {
                    loadingCountriesDialog?.cancel()

                    ToastHelper.showToast(context, context.getString((response.error as CustomThrowable).resourceMessage))
                }

                Status.EMPTY_RESPONSE -> {
                    loadingCountriesDialog?.cancel()

                    ToastHelper.showToast(context, context.getString((response.error as CustomThrowable).resourceMessage))
                }

                Status.LOADING -> {
                    loadingCountriesDialog?.show()
                }

                Status.SUCCESS -> {
                    loadingCountriesDialog?.cancel()
                    // Because the flag is cleared before onCountriesLoaded, later emissions still
                    // refresh the picker but show no dialog or toast, errors included.
                    viewModel.setShowCountriesLoading(false)

                    viewModel.onCountriesLoaded()
                }

                else -> {}
            }
        }
    }

    /**
     * Built once and reused for every LOADING emission of the address resource; bindAddress shows
     * and cancels it.
     */
    fun createAddressLoadingDialog() {
        loadingAddressDialog =
            LoadingDialog.Builder(context)
                .setTexts(
                    StringRes.profile_item_cep_loading_address_title,
                    StringRes.profile_item_cep_loading_address_subtitle,
                )
                .build()
    }

    fun createCountriesLoadingDialog() {
        loadingCountriesDialog =
            LoadingDialog.Builder(context)
                .setTexts(
                    StringRes.profile_item_cep_loading_countries_title,
                    StringRes.profile_item_cep_loading_countries_subtitle,
                )
                .build()
    }
}

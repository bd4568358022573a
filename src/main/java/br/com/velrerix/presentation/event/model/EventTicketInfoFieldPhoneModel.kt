/*
 * Listens to a country picker and a phone edit text and builds the value from both. The two setup
 * methods must be called with the field's views before value or validate can see the user's input.
 */
package br.com.velrerix.presentation.event.model

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import br.com.velrerix.R
import com.hbb20.CountryCodePicker
import evententity.TicketPurchaseInfoFieldEntity
import validation.FieldLimitValidation

/** A phone number with its country code, as "+55 11999998888". */
class EventTicketInfoFieldPhoneModel(entity: TicketPurchaseInfoFieldEntity) : EventTicketInfoFieldModel(entity) {
    private var countryCode = "+55"
    private var number = ""

    fun setupCountryCodePicker(picker: CountryCodePicker) {
        picker.setDefaultCountryUsingNameCode("BR")
        picker.resetToDefaultCountry()
        // Read right after the reset so the code matches the picker even before the first change.
        countryCode = picker.selectedCountryCodeWithPlus
        picker.setOnCountryChangeListener { countryCode = picker.selectedCountryCodeWithPlus }
    }

    fun setupPhoneEditText(editText: EditText) {
        // Only digits are kept, so "(11) 99999-8888" becomes "11999998888".
        editText.doAfterTextChanged { number = it.toString().filter { c -> c.isDigit() } }
    }

    /**
     * With no digits the value is null, so no country code is sent on its own.
     */
    override val value: Any? get() = number.ifEmpty { null }?.let { "$countryCode $it" }

    override fun validate(fieldLimitValidation: FieldLimitValidation): Boolean {
        // An empty number passes only when the field is optional. Otherwise 8 or more digits pass,
        // and "1234567" fails with the invalid-phone message.
        val valid = if (number.isEmpty()) !entity.isMandatory else number.length >= 8
        mutableErrorMessage.value = when {
            valid -> null
            number.isEmpty() -> R.string.event_ticket_purchase_info_field_item_mandatory_field
            else -> R.string.event_ticket_purchase_info_field_phone_invalid
        }
        return valid
    }
}

/*
 * Shows one international phone field, driven by an EventTicketInfoFieldPhoneModel.
 * setEventTicketInfoFieldModel lets the model configure both the country code picker and the
 * number edit text. It then registers that edit text with the picker as its carrier number field,
 * and finally copies the label and key onto the layout.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldPhoneModel
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldEditTextInternationalPhoneBinding

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldEditTextInternationalPhone @JvmOverloads constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var model: EventTicketInfoFieldPhoneModel? = null
    var binding: EventTicketPurchaseInfoFieldEditTextInternationalPhoneBinding

    init {
        binding = EventTicketPurchaseInfoFieldEditTextInternationalPhoneBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.lifecycleOwner = viewLifecycleOwner
    }

    fun setEventTicketInfoFieldModel(model: EventTicketInfoFieldPhoneModel) {
        this.model = model
        binding.model = model
        // The model sets up both widgets first, and the edit text is registered with the picker
        // only afterwards. This lets the picker take the number from an edit text that is already
        // configured.
        model.setupCountryCodePicker(binding.personalDataCcpPhone)
        model.setupPhoneEditText(binding.eventTicketPurchaseInfoFieldsEditText)
        binding.personalDataCcpPhone.registerCarrierNumberEditText(binding.eventTicketPurchaseInfoFieldsEditText)
        bindModel()
    }

    private fun bindModel() {
        // A missing model or missing value gives an empty hint and tag.
        binding.layout.apply {
            hint = model?.description ?: ""
            tag = model?.fieldKey ?: ""
        }
    }
}

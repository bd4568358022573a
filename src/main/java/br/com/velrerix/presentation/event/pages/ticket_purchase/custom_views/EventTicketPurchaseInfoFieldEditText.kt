/*
 * Shows one free-text ticket field, driven by an EventTicketInfoTextFieldModel. After the binding
 * is inflated in init, setEventTicketInfoFieldModel stores the model and then copies its input
 * type, optional mask, description and key onto the inner edit text and its surrounding layout.
 * The values are applied once per call and do not track later changes in the model.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.presentation.event.model.EventTicketInfoTextFieldModel
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldEditTextBinding
import mask.ValueTextWatcher

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldEditText @JvmOverloads constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var model: EventTicketInfoTextFieldModel? = null
    var binding: EventTicketPurchaseInfoFieldEditTextBinding

    init {
        binding = EventTicketPurchaseInfoFieldEditTextBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.lifecycleOwner = viewLifecycleOwner
    }

    /**
     * The model is stored before bindModel runs, because bindModel reads it only through the
     * field.
     */
    fun setEventTicketInfoFieldModel(model: EventTicketInfoTextFieldModel) {
        this.model = model
        binding.model = model
        bindModel()
    }

    private fun bindModel() {
        binding.editText.apply {
            // A null inputType keeps whatever input type the inflated layout declares.
            model?.inputType?.let {
                inputType = it
            }

            model?.inputMask?.let {
                // Each call adds another watcher; earlier watchers are not removed.
                addTextChangedListener(ValueTextWatcher(it, binding.editText))
            }
        }

        binding.layout.apply {
            // Missing values become an empty hint and an empty tag rather than null.
            hint = model?.description ?: ""
            tag = model?.fieldKey ?: ""
        }
    }
}

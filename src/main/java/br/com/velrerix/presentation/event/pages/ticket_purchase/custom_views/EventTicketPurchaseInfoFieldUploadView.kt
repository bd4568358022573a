/*
 * Shows the file name held by an EventTicketInfoFieldFileModel for an upload field. The binding is
 * inflated in init, and setEventTicketInfoFieldModel stores the model and hands it to the binding
 * before the name is copied into the text view.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldUploadBinding

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldUploadView @JvmOverloads constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var model: EventTicketInfoFieldFileModel? = null
    var binding: EventTicketPurchaseInfoFieldUploadBinding

    init {
        binding = EventTicketPurchaseInfoFieldUploadBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.lifecycleOwner = viewLifecycleOwner
    }

    fun setEventTicketInfoFieldModel(model: EventTicketInfoFieldFileModel) {
        this.model = model
        binding.model = model
        bindModel()
    }

    private fun bindModel() {
        // The text is assigned once per call, so later changes to fileName are not reflected here
        // unless this method is called again.
        model?.let {
            binding.fileName.text = it.fileName
        }
    }
}

/*
 * Builds the second page's form in code from the tickets of the activity-scoped
 * EventTicketPurchaseViewModel: a numbered title for each ticket, then one view for each info
 * field. Each field kind gets its own custom view, and this fragment joins the user's input to the
 * field model and the model's error LiveData to the view. The file field needs a system content
 * picker, so the field being filled is kept in pickingFile until the result returns through
 * pickFile. The next button hands checking to confirmTicketInfo.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.databinding.EventTicketPurchaseTicketInfoFragmentBinding
import br.com.velrerix.presentation.event.model.EventTicketInfoDateModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldChoiceModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldPhoneModel
import br.com.velrerix.presentation.event.model.EventTicketInfoTextFieldModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.EventTicketPurchaseInfoFieldChoicesView
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.EventTicketPurchaseInfoFieldEditText
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.EventTicketPurchaseInfoFieldEditTextInternationalPhone
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.EventTicketPurchaseInfoFieldEditTextWithDatePicker
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.EventTicketPurchaseInfoFieldUploadView
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** Page 2: the info fields of each ticket, one view per field by its kind. */
class EventTicketPurchaseTicketInfoFragment : Fragment() {
    private val viewModel: EventTicketPurchaseViewModel by activityViewModel()
    private lateinit var binding: EventTicketPurchaseTicketInfoFragmentBinding
    /**
     * Set on each tap of a file field just before the picker opens, and read when its result
     * arrives. A result that comes while this is null is ignored.
     */
    private var pickingFile: Pair<EventTicketInfoFieldFileModel, EventTicketPurchaseInfoFieldUploadView>? = null
    /**
     * Registered as a field initializer because activity result callers must be registered before
     * the fragment is started.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val (model, view) = pickingFile ?: return@registerForActivityResult
        // Cancelling gives a null uri and leaves the field as it was. Only the uri's last path
        // segment is kept, so a uri ending in /document/42 stores "42".
        uri?.lastPathSegment?.let {
            model.fileName = it
            view.binding.fileName.text = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EventTicketPurchaseTicketInfoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.tickets.observe(viewLifecycleOwner) { tickets ->
            binding.fieldsContainer.removeAllViews()
            tickets.forEachIndexed { index, ticket ->
                binding.fieldsContainer.addView(TextView(requireContext()).apply {
                    // Ticket numbers start at 1, so the first ticket's title gets 1 and its type's
                    // name.
                    text = getString(R.string.event_ticket_purchase_ticket_title, index + 1, ticket.entity.name)
                })
                // Fields appear right under their ticket's title, in the order the model lists
                // them.
                ticket.fields.forEach { binding.fieldsContainer.addView(createFieldView(it)) }
            }
        }
        binding.nextButton.setOnClickListener { viewModel.confirmTicketInfo() }
    }

    // The field layouts' binding expressions are not compiled here: values and errors are joined below.
    private fun createFieldView(model: EventTicketInfoFieldModel): View = when (model) {
        is EventTicketInfoFieldChoiceModel -> EventTicketPurchaseInfoFieldChoicesView(viewLifecycleOwner, requireContext(), 2).apply {
            setEventTicketInfoFieldModel(model)
            binding.label.text = model.label
        }
        is EventTicketInfoDateModel -> EventTicketPurchaseInfoFieldEditTextWithDatePicker(viewLifecycleOwner, requireContext()).apply {
            setEventTicketInfoFieldModel(model)
            // Each change to model.date is copied into the edit text, so the text follows the
            // model.
            model.date.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) = binding.editText.setText(model.date.get())
            })
            showErrors(model, binding.layout)
        }
        is EventTicketInfoFieldPhoneModel -> EventTicketPurchaseInfoFieldEditTextInternationalPhone(viewLifecycleOwner, requireContext()).apply {
            setEventTicketInfoFieldModel(model)
            showErrors(model, binding.layout)
        }
        is EventTicketInfoFieldFileModel -> EventTicketPurchaseInfoFieldUploadView(viewLifecycleOwner, requireContext()).apply {
            setEventTicketInfoFieldModel(model)
            binding.label.text = model.label
            binding.root.setOnClickListener {
                // Remembered before launch so the result callback knows which model and view to
                // fill.
                pickingFile = model to this
                pickFile.launch("*/*")
            }
        }
        is EventTicketInfoTextFieldModel -> EventTicketPurchaseInfoFieldEditText(viewLifecycleOwner, requireContext()).apply {
            setEventTicketInfoFieldModel(model)
            // Every edit writes the current text into the model's observable value, which is what
            // validation reads.
            binding.editText.doAfterTextChanged { model.textFieldValue.set(it.toString()) }
            showErrors(model, binding.layout)
        }
        else -> View(requireContext())
    }

    /**
     * Used by the text-like fields: the label becomes the TextInputLayout hint rather than a
     * separate label view.
     */
    private fun showErrors(model: EventTicketInfoFieldModel, layout: TextInputLayout) {
        layout.hint = model.label
        // errorLiveData carries a string resource id or null, and null clears the error under the
        // field. Observing on viewLifecycleOwner stops when this view is destroyed.
        model.errorLiveData.observe(viewLifecycleOwner) { layout.error = it?.let(::getString) }
    }
}

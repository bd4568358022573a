/*
 * Shows the purchase's last step from the activity-scoped EventTicketPurchaseViewModel that it
 * shares with the other purchase pages. It renders the ticket summary and total, writes the picked
 * payment method back to the view model, and starts payment from the button. purchaseState then
 * drives the screen: a non-cancelable processing dialog while loading, a retry dialog on error,
 * and finish on success.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.databinding.EventTicketPurchasePaymentFragmentBinding
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.presentation.event.model.EventTicketPriceModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import dialogs.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import state.UiState

/** Page 3: what is bought, the total, the payment method and the payment. */
class EventTicketPurchasePaymentFragment : Fragment() {
    private val viewModel: EventTicketPurchaseViewModel by activityViewModel()
    private lateinit var binding: EventTicketPurchasePaymentFragmentBinding
    private var processingDialog: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EventTicketPurchasePaymentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tickets are grouped by their type entity. Three tickets of one type therefore give one
        // line, built from an EventTicketPriceModel with a count of 3.
        viewModel.tickets.observe(viewLifecycleOwner) { tickets ->
            binding.summaryText.text = tickets.groupBy { it.entity }.map { (type, list) ->
                EventTicketPriceModel(type, list.size).let { "${it.name} ${it.quantityText}  ${it.priceText}" }
            }.joinToString("\n")
        }
        viewModel.total.observe(viewLifecycleOwner) { binding.totalText.text = it.toString() }
        // Any checked id other than the billet button selects PIX.
        binding.paymentMethods.setOnCheckedChangeListener { _, id ->
            viewModel.paymentMethod = if (id == R.id.method_billet) PaymentMethod.BILLET else PaymentMethod.PIX
        }
        binding.payButton.setOnClickListener { viewModel.pay() }
        viewModel.purchaseState.observe(viewLifecycleOwner) { state ->
            processingDialog?.dismiss()
            when (state) {
                is UiState.Loading -> processingDialog = LoadingDialog.Builder(requireContext()).setCancelable(false)
                    .setTexts(R.string.payment_processing, R.string.payment_processing_card).build().also { it.show() }
                is UiState.Error -> showFailedDialog(state.message)
                is UiState.Success -> viewModel.finish()
                else -> Unit
            }
        }
    }

    private fun showFailedDialog(message: String) {
        // An empty message falls back to the generic failure text.
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.payment_credit_card_failed_title)
            .setMessage(message.ifEmpty { getString(R.string.payment_credit_card_failed_msg) })
            .setPositiveButton(R.string.label_try_again) { dialog, _ ->
                dialog.dismiss()
                // Retry calls pay again with whatever the view model holds now, and the result
                // arrives through the same purchaseState observer.
                viewModel.pay()
            }
            .setNegativeButton(R.string.label_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}

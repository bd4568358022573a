package br.com.velrerix.presentation.event.pages.transaction_list

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventTransactionListModel

/** The tickets of a purchase with several: picking one opens its detail (QR and buyer info). */
class EventTicketDetailFragment : DialogFragment() {
    private var model: EventTransactionListModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No model gives an empty list; onCreate dismisses that dialog anyway.
        val tickets = model?.ticketList?.value.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.event_ticket_detail_title)
            .setItems(tickets.map { it.name }.toTypedArray()) { _, position ->
                val model = model ?: return@setItems
                // Set before opening, so selectedTicket and code refer to the tapped ticket.
                model.selectedTicketPos = position
                (activity as? EventTransactionListActivity)?.openSingleTicketDetail(model)
            }
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is not parcelable: a list re-created by the system has no model to show.
        if (model == null) dismissAllowingStateLoss()
    }

    companion object {
        /**
         * The model is held only in this field, not in the fragment's arguments.
         */
        fun newInstance(model: EventTransactionListModel) = EventTicketDetailFragment().also { it.model = model }
    }
}

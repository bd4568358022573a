/*
 * Lists the ticket types with their quantity pickers and the running total, all from the
 * activity-scoped EventTicketPurchaseViewModel shared with the other pages. Count changes flow
 * from the adapter into onTicketCountChanged. The view model answers through ticketTypes, total
 * and selectionError, and the next button asks it to confirm.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.EventTicketPurchaseSelectTicketsFragmentBinding
import br.com.velrerix.presentation.event.adapters.EventTicketAdapter
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** Page 1: the ticket types with a quantity each, and the total. */
class EventTicketPurchaseSelectTicketsFragment : Fragment() {
    private val viewModel: EventTicketPurchaseViewModel by activityViewModel()
    private lateinit var binding: EventTicketPurchaseSelectTicketsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EventTicketPurchaseSelectTicketsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each count change in a row goes straight to the view model.
        val adapter = EventTicketAdapter(viewModel::onTicketCountChanged)
        binding.ticketList.layoutManager = LinearLayoutManager(requireContext())
        binding.ticketList.adapter = adapter
        viewModel.ticketTypes.observe(viewLifecycleOwner, adapter::onDataUpdated)
        viewModel.total.observe(viewLifecycleOwner) { binding.totalText.text = it.toString() }
        // selectionError holds a string resource id or null, and null clears the error text.
        viewModel.selectionError.observe(viewLifecycleOwner) { binding.errorText.text = it?.let(::getString).orEmpty() }
        binding.nextButton.setOnClickListener { viewModel.confirmTickets() }
    }
}

/*
 * Shows transaction rows, followed by one extra loading row while loading is on. showLoading turns
 * the loading row on, and setItems replaces the list and turns it off. Each row shows the purchase
 * and its state, shows or hides its actions, and hands every click to the listener. A row also
 * observes its model's copied flag, using the context as the lifecycle owner.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.databinding.ItemEventTransactionBinding
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.event.model.PaymentMethodLabelMapper

/** The user's ticket purchases, then a loading row while the next page loads. */
class EventTransactionAdapter(private val context: Context, private val listener: EventTransactionListListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced whole by setItems, never changed in place.
     */
    private var items = emptyList<EventTransactionListModel>()
    /**
     * Adds a trailing row when true.
     */
    private var loading = false

    fun setItems(items: List<EventTransactionListModel>) {
        this.items = items
        loading = false
        // Redraws everything, including removing the loading row.
        notifyDataSetChanged()
    }

    fun showLoading() {
        loading = true
        notifyDataSetChanged()
    }

    /**
     * For example, 10 items while loading give 11 rows.
     */
    override fun getItemCount() = items.size + if (loading) 1 else 0

    /**
     * Type 0 is a transaction row; type 1 is the trailing loading row.
     */
    override fun getItemViewType(position: Int) = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 0) {
            ViewHolder(ItemEventTransactionBinding.inflate(inflater, parent, false))
        } else {
            // The loading row has no binding and no bind step.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row's position is past the list, so it returns here before the cast below.
        val model = items.getOrNull(position) ?: return
        val binding = (holder as ViewHolder).binding
        val entity = model.entity
        binding.eventTransactionTitle.text = entity.eventTitle
        // Joins the payment label, the total and the active/canceled status with " • ", skipping
        // the payment or total when it is null.
        binding.eventTransactionInfo.text = listOfNotNull(
            entity.payment?.let { context.getString(PaymentMethodLabelMapper(it.method).labelResId) },
            entity.total?.toString(),
            context.getString(if (entity.canceled) R.string.event_transaction_item_canceled else R.string.event_transaction_item_active),
        ).joinToString(" • ")
        // A canceled purchase hides both copy actions and the cancel action.
        binding.eventTransactionCopyPix.visibility = visibleIf(model.pixDigits != null && !entity.canceled)
        binding.eventTransactionCopyBillet.visibility = visibleIf(model.billetDigitsRaw != null && !entity.canceled)
        binding.eventTransactionCancel.visibility = visibleIf(!entity.canceled)
        binding.eventTransactionCopyPix.setOnClickListener { listener.copyPixDigits(model) }
        binding.eventTransactionCopyBillet.setOnClickListener { listener.copyBilletDigits(model) }
        binding.eventTransactionTickets.setOnClickListener { listener.showTicketDetails(model) }
        binding.eventTransactionCancel.setOnClickListener { listener.showCancelTransactionDialog(model) }
        (context as? LifecycleOwner)?.let { owner ->
            model.digitsCopied.removeObservers(owner)
            model.digitsCopied.observe(owner) { binding.eventTransactionCopied.visibility = visibleIf(it == true) }
        }
    }

    /**
     * Hidden views use GONE, so they take no space in the row.
     */
    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    class ViewHolder(val binding: ItemEventTransactionBinding) : RecyclerView.ViewHolder(binding.root)
}

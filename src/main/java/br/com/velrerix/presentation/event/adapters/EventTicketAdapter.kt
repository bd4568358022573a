/*
 * Shows ticket types as list rows in which the user picks a quantity, and writes each pick back
 * into its selection model. The adapter holds a list that is replaced whole, either directly or
 * from a data observer. The view holder binds one row: name, price, colors, small-group tags, a
 * quantity picker and a CPF warning. Each quantity change updates the item, refreshes that row's
 * warning, then calls the callback given to the adapter so its owner can react.
 */
package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.domain.model.event.TicketTypeLimitedPurchaseMode
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.event.model.EventTicketTypeSelectionModel
import br.com.velrerix.databinding.ItemEventTicketBinding
import br.com.velrerix.presentation.event.model.EventTicketPriceModel
import observer.DataObserver

class EventTicketAdapter(private val notifyTicketListObserver: () -> Unit) :
    RecyclerView.Adapter<EventTicketAdapter.TicketViewHolder>(), DataObserver {

    /**
     * Only ever swapped for a new list in setItems; rows never edit it in place.
     */
    private var items: MutableList<EventTicketTypeSelectionModel> = mutableListOf()

    fun setItems(data: List<EventTicketTypeSelectionModel>) {
        // toMutableList builds a new list, so the adapter does not share the caller's list object.
        this.items = data.toMutableList()
        // Every change redraws all rows; there is no diffing.
        notifyDataSetChanged()
    }

    override fun onDataUpdated(data: Any?) {
        // The observed data is expected to be the list of selections and is passed straight on.
        setItems(data as List<EventTicketTypeSelectionModel>)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        // Every row gets the same callback, so a change in any row reaches the owner.
        holder.bind(this.items[position], notifyTicketListObserver)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        return TicketViewHolder.create(parent)
    }

    class TicketViewHolder(private val binding: ItemEventTicketBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): TicketViewHolder {
                val binding: ItemEventTicketBinding =
                    ItemEventTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return TicketViewHolder(binding)
            }
        }

        fun bind(
            item: EventTicketTypeSelectionModel,
            notifyTicketListObserver: () -> Unit
        ) {
            val context = binding.root.context

            binding.item = item
            // The layout's binding expressions are not compiled here: the texts are set below.
            binding.eventTicketNameTextView.text = item.entity.name
            binding.eventTicketPriceTextView.text = EventTicketPriceModel(item.entity, 1).priceText

            // May be null before any count is set; it is shown as 0.
            val itemAmountPurchased: Int? = item.getPurchasedCountLiveData().value

            binding.addToCartQtaView.apply {
                setAmount(itemAmountPurchased ?: 0)
                // A null maxAmount is passed on as -1.
                setMaxAmount(item.maxAmount ?: -1)

                // The count is stored before the warning is rebuilt, because bindPackageWarning
                // reads it back from the item.
                setOnAmountChange { newQuantity ->
                    item.setPurchasedCount(newQuantity)
                    bindPackageWarning(item)
                    notifyTicketListObserver.invoke()
                }
            }

            // Colors
            binding.ticketView.setBackgroundColor(item.backgroundColor(context))

            binding.eventTicketNameTextView.setTextColor(item.primaryTextColor(context))
            binding.eventTicketPriceTextView.setTextColor(item.primaryTextColor(context))

            binding.eventTicketInfoTextView.setTextColor(item.secondaryTextColor(context))
            binding.eventTicketDetailsBottomTextView.setTextColor(item.secondaryTextColor(context))

            // A null or empty list hides the tag component.
            bindSmallGroups(item.ticketType.smallGroups)
            bindPackageWarning(item)
        }

        /** How many different CPFs the chosen tickets need; only a per-CPF type with a ticket chosen shows it. */
        private fun bindPackageWarning(item: EventTicketTypeSelectionModel) {
            // The text is filled in even while the warning is hidden, so it is current when the
            // warning shows.
            binding.packageWarningTextView.text = binding.root.context.getString(
                R.string.event_ticket_purchase_select_item_cpf_warning,
                item.getPackageCount()
            )
            val perCpf = item.entity.limitedPurchaseMode == TicketTypeLimitedPurchaseMode.PER_CPF
            // For example, a PER_CPF type with 2 chosen shows the warning, while 0 or null hides
            // it, and any other mode keeps it hidden.
            if (perCpf && (item.getPurchasedCountLiveData().value ?: 0) > 0) binding.packageWarningTextView.show() else binding.packageWarningTextView.hide()
        }

        private fun bindSmallGroups(list: List<Any>?) {
            val tags = binding.eventTicketTypeSmallGroupsComponent

            if (!list.isNullOrEmpty()) {
                tags.show()

                tags.setup(
                    list,
                    binding.root.resources.getDimension(R.dimen.padding_or_margin_small).toInt(), 0, true
                )
            } else {
                tags.hide()
            }
        }
    }
}

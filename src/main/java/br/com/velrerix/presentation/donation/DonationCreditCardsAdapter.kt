/*
 * Shows a new-card header followed by saved credit cards, with one card selected by radio button.
 * Index 0 of the backing list holds a placeholder, so list indices equal adapter positions.
 * updateCards rebuilds the list and clears the error, and showError outlines the header. Card
 * clicks move the selection inside the adapter, while new-card and remove clicks go to the
 * constructor callbacks. After a removal, the owner is expected to call updateCards, because the
 * adapter does not drop the card itself.
 */
package br.com.velrerix.presentation.donation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R.layout as LayoutRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.payment.FlagUI
import br.com.velrerix.databinding.DonationCreditCardHeaderItemBinding
import br.com.velrerix.databinding.DonationCreditCardItemBinding
import model.CreditCardFormatter
import model.CreditCardUI
import util.DimensionHelper
import helpers.DrawableHelper

class DonationCreditCardsAdapter(
    private val onNewCardListener: () -> Unit,
    private val onRemoveCardListener: (CreditCardUI) -> Unit,
) : RecyclerView.Adapter<DonationCreditCardsAdapter.CreditCardBaseViewHolder>() {

    /**
     * This placeholder takes index 0 so that card indices match adapter positions; its empty
     * fields are never read, because position 0 binds HeaderViewHolder.
     */
    private val headerItem = CreditCardUI(
        -1,
        "",
        "",
        "",
        "",
        FlagUI.UNKNOWN,
    )
    private val creditCards = mutableListOf<CreditCardUI>()
    /**
     * showError sets this and updateCards clears it; only the header reads it.
     */
    private var hasError = false

    /**
     * Layout ids serve as view types, and onCreateViewHolder switches on the same ids, so the two
     * must change together.
     */
    override fun getItemViewType(position: Int) =
        if (position == 0) LayoutRes.donation_credit_card_header_item else LayoutRes.donation_credit_card_item

    // Position 0 is the header item, so the first card sits at position 1.
    private var selectedPosition: Int = 1

    /**
     * A size above 1 means at least one real card follows the header; for a null or empty update
     * the size is 1, so this returns null.
     */
    fun getSelectedCard() = if (creditCards.size > 1) creditCards[selectedPosition] else null

    abstract class CreditCardBaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class HeaderViewHolder(private val binding: DonationCreditCardHeaderItemBinding) :
        CreditCardBaseViewHolder(binding.root) {

        fun bind(hasError: Boolean, onNewCardListener: () -> Unit) {
            val context = binding.root.context

            if (hasError) {
                // A 1.5dp outline is converted to pixels to mark the error, and width 0 removes it
                // when the header is rebound.
                binding.cardNewCard.strokeWidth = DimensionHelper.dpToPx(context, 1.5f)
                binding.txtError.show()
            } else {
                binding.cardNewCard.strokeWidth = 0
                binding.txtError.hide()
            }

            binding.cardNewCard.setOnClickListener {
                onNewCardListener()
            }

            // This flushes pending data-binding changes now, so a recycled view shows the new
            // state at once.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val view = DonationCreditCardHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )

                return HeaderViewHolder(view)
            }
        }
    }

    class CreditCardViewHolder(private val binding: DonationCreditCardItemBinding) :
        CreditCardBaseViewHolder(binding.root) {

        fun bind(
            creditCardUI: CreditCardUI,
            isSelected: Boolean,
            onRemoveCardListener: (CreditCardUI) -> Unit,
            onSelectCardListener: () -> Unit,
        ) {
            val context = binding.root.context
            binding.cardCreditCard.setOnClickListener {
                onSelectCardListener()
            }
            // The radio button only mirrors the adapter's selectedPosition; a tap reports through
            // onSelectCardListener, and the adapter rebinds the row.
            binding.radioSelected.isChecked = isSelected

            binding.txtFlag.setText(creditCardUI.flag.labelResId)
            binding.imgFlag.setImageDrawable(DrawableHelper.getDrawable(context, creditCardUI.flag.imageResId))
            binding.txtLastDigits.text = context.getString(
                StringRes.payment_credit_card_last_digits,
                CreditCardFormatter.lastDigits(creditCardUI),
            )

            binding.btnRemove.setOnClickListener {
                onRemoveCardListener(creditCardUI)
            }

            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): CreditCardViewHolder {
                val view = DonationCreditCardItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )

                return CreditCardViewHolder(view)
            }
        }
    }

    /**
     * The count includes the header; before the first updateCards the list is empty, so not even
     * the header shows.
     */
    override fun getItemCount() = creditCards.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CreditCardBaseViewHolder {
        return if (viewType == LayoutRes.donation_credit_card_header_item) {
            HeaderViewHolder.create(parent)
        } else {
            CreditCardViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: CreditCardBaseViewHolder, position: Int) {
        // The list index and the adapter position are the same, because the header fills index 0;
        // a removal resets the selection to the first card before the caller updates the list.
        when (holder) {
            is HeaderViewHolder -> holder.bind(hasError, onNewCardListener)

            is CreditCardViewHolder -> holder.bind(
                creditCardUI = creditCards[position],
                isSelected = position == selectedPosition,
                onRemoveCardListener = {
                    selectedPosition = 1
                    onRemoveCardListener(it)
                },
                onSelectCardListener = {
                    if (selectedPosition != position) {
                        // The old index is kept so both rows rebind; with card 1 selected, a tap
                        // on position 3 notifies 1 and 3. The lambda uses the position from bind
                        // time.
                        val oldIndex = selectedPosition
                        selectedPosition = position

                        notifyItemChanged(oldIndex)
                        notifyItemChanged(selectedPosition)
                    }
                },
            )
        }
    }

    fun showError() {
        // Only the change from no error to error notifies the header, so repeated calls do
        // nothing.
        if (!hasError) {
            hasError = true

            notifyItemChanged(0)
        }
    }

    /**
     * Resets the error and rebuilds the list with the header first; a null list leaves only the
     * header. A selection past the new list goes back to the first card.
     */
    fun updateCards(cards: List<CreditCardUI>?) {
        hasError = false
        creditCards.clear()
        creditCards.add(headerItem)
        creditCards.addAll(cards ?: emptyList())
        // With 3 cards selected at position 3, a new list of 1 card gives size 2, so the selection
        // falls back to 1.
        if (selectedPosition >= creditCards.size) selectedPosition = 1

        // A full rebind also redraws the header with the cleared error.
        notifyDataSetChanged()
    }

    companion object
}

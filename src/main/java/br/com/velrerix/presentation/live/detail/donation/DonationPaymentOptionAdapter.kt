/*
 * Shows donation payment options as a RecyclerView list of buttons. Items arrive through
 * ListAdapter's submitList, which diffs them with DonationPaymentOptionDiffCallback.
 * onCreateViewHolder inflates a holder through the nested factory. onBindViewHolder then hands
 * each item, with the one click callback given to the adapter, to bindOption, which sets the
 * button text and reports a click with that item.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.com.velrerix.databinding.DonationPaymentOptionBinding

import br.com.velrerix.presentation.donation.DonationPaymentOptionUI

class DonationPaymentOptionAdapter(private val onClickListener: (DonationPaymentOptionUI) -> Unit) :
    ListAdapter<DonationPaymentOptionUI, DonationPaymentOptionAdapter.DonationPaymentOptionViewHolder>(DonationPaymentOptionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonationPaymentOptionViewHolder {
        return DonationPaymentOptionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: DonationPaymentOptionViewHolder, position: Int) {
        val current = getItem(position)
        // The listener is set again on every bind because holders are recycled across positions.
        // Each lambda captures the item bound here, so a click reports the item currently shown.
        holder.bindOption(current, onClickListener)
    }

    class DonationPaymentOptionViewHolder(private val binding: DonationPaymentOptionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindOption(donationPaymentOptionUI: DonationPaymentOptionUI, onClickListener: (DonationPaymentOptionUI) -> Unit) {
            binding.button.text = donationPaymentOptionUI.title
            binding.button.setOnClickListener { onClickListener(donationPaymentOptionUI) }
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): DonationPaymentOptionViewHolder {
                // attachToRoot is false because RecyclerView attaches the item view itself.
                // Passing parent still lets the root's layout params apply.
                val binding = DonationPaymentOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return DonationPaymentOptionViewHolder(binding)
            }
        }
    }
}

/*
 * Diffs payment options for ListAdapter: equal ids mark the same entry, and equals decides whether
 * it must be rebound, so a new title under an unchanged id rebinds in place.
 */
package br.com.velrerix.presentation.live.detail.donation

import androidx.recyclerview.widget.DiffUtil

import br.com.velrerix.presentation.donation.DonationPaymentOptionUI

class DonationPaymentOptionDiffCallback : DiffUtil.ItemCallback<DonationPaymentOptionUI>() {
    override fun areItemsTheSame(oldItem: DonationPaymentOptionUI, newItem: DonationPaymentOptionUI): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DonationPaymentOptionUI, newItem: DonationPaymentOptionUI): Boolean {
        return oldItem == newItem
    }
}

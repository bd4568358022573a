/*
 * Adapts a fixed set of three fragments to a FragmentPagerAdapter, one per page in the order
 * select tickets, ticket info, payment. The fragments are created once, when the adapter is built,
 * and getItem hands out those same instances rather than creating new ones.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the page on screen reaches the resumed state.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchasePaymentFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseSelectTicketsFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseTicketInfoFragment

class EventTicketPurchasePagerAdapter(
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /* Fragments */
    private val selectTicketsFragment = EventTicketPurchaseSelectTicketsFragment()
    private val ticketInfoFragment = EventTicketPurchaseTicketInfoFragment()
    private val paymentFragment = EventTicketPurchasePaymentFragment()

    /**
     * Must match the number of branches in getItem that return a distinct page.
     */
    override fun getCount() = 3

    /**
     * Any position outside 0..2 falls back to the first page, so a position of 5 returns
     * selectTicketsFragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> selectTicketsFragment
        1 -> ticketInfoFragment
        2 -> paymentFragment
        else -> selectTicketsFragment
    }
}

/*
 * Runs the three-page ticket purchase for one event, whose id comes from the launching intent. The
 * view model's navigation LiveData drives the screen: each value either moves the pager to a page
 * or ends the purchase by opening the transaction list. Back steps the pager back one page before
 * it leaves the screen. The view model must exist before super.onCreate so that re-created pages
 * find it.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.databinding.EventTicketPurchaseActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import delegates.dataBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The ticket purchase: its three pages in a pager, moved by the view model's navigation. */
class EventTicketPurchaseActivity : BaseActivity() {
    /**
     * Layout binding, created lazily through the dataBinding delegate from the layout id.
     */
    private val binding by dataBinding<EventTicketPurchaseActivityBinding>(R.layout.event_ticket_purchase_activity)
    /**
     * Receives the event id from the intent; a missing extra yields 0.
     */
    private val viewModel: EventTicketPurchaseViewModel by viewModel { parametersOf(intent.getLongExtra(EXTRA_EVENT_ID, 0)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Made first, with its event id: the pages (re-created by super.onCreate) share it without parameters.
        viewModel.eventId
        // Runs only after the view model above already holds the event id.
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        title = getString(R.string.event_ticket_purchase_title)
        // Gives the pager adapter the activity's fragment manager.
        binding.pager.adapter = EventTicketPurchasePagerAdapter(supportFragmentManager)
        // FINISHED opens the transaction list and closes this screen. Any other option picks a
        // page by its ordinal, which works because the enum lists the pages in pager order:
        // SELECT_TICKETS 0, TICKET_INFO 1, PAYMENT 2.
        viewModel.navigation.observe(this) {
            if (it.options == EventTicketPurchaseNavigationOptions.FINISHED) {
                EventTransactionListActivity.start(this)
                finish()
            } else {
                binding.pager.currentItem = it.options.ordinal
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // From page 2, back goes to page 1, then to 0. The activity's normal back only runs on the
        // first page.
        if (binding.pager.currentItem > 0) binding.pager.currentItem -= 1 else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"

        /**
         * Sets the event id extra that the view model factory above reads.
         */
        fun start(activity: Activity, eventId: Long) {
            activity.startActivity(Intent(activity, EventTicketPurchaseActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId))
        }
    }
}

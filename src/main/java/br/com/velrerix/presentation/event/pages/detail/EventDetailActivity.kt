/*
 * Shows an event's detail screen inside the base layout and turns the view model's one-shot
 * actions into navigation. The event id and title arrive as intent extras put there by start. The
 * id feeds the view model, which the fragment also uses. Each observed action is carried out and
 * then cleared with onActionHandled.
 */
package br.com.velrerix.presentation.event.pages.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.event.fragments.event_detail.EventDetailFragment
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import delegates.dataBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Hosts EventDetailFragment and carries out the actions of its buttons. */
class EventDetailActivity : BaseActivity() {
    private val binding by dataBinding<BaseLayoutBinding>(R.layout.base_layout)
    /**
     * A missing id extra gives 0.
     */
    private val viewModel: EventDetailViewModel by viewModel { parametersOf(intent.getLongExtra(EXTRA_ID, 0)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Made first, with its event id: EventDetailFragment (re-created by super.onCreate) shares it without parameters.
        viewModel.eventId
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra(EXTRA_TITLE)
        viewModel.action.observe(this) { action ->
            when (action) {
                EventDetailAction.BUY_TICKETS -> EventTicketPurchaseActivity.start(this, viewModel.eventId)
                EventDetailAction.MY_TICKETS -> EventTransactionListActivity.start(this)
                // Opens the event's url with whichever app handles ACTION_VIEW. If no event is
                // loaded or it has no url, nothing opens, but the action is still cleared.
                EventDetailAction.OPEN_EVENT_PAGE -> viewModel.getEventResponse().value?.data?.entity?.url?.let {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                }
                // Null is the cleared state. Skipping onActionHandled here stops the null it sets
                // from firing this observer again.
                null -> return@observe
            }
            viewModel.onActionHandled()
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content_fragment, EventDetailFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_ID = "EXTRA_EVENT_ID"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * The id and title travel as extras under the keys above, and the title may be null.
         */
        fun start(activity: Activity, id: Long, title: String?) {
            activity.startActivity(Intent(activity, EventDetailActivity::class.java).putExtra(EXTRA_ID, id).putExtra(EXTRA_TITLE, title))
        }
    }
}

/*
 * A TextListActivity screen that takes its title, rows and loading from HomeListViewModel's
 * membership card data.
 */
package br.com.velrerix.presentation.membershipcard

import android.app.Activity
import android.content.Intent
import br.com.velrerix.R
import br.com.velrerix.presentation.home.list.HomeListViewModel
import br.com.velrerix.presentation.home.list.TextListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The person's membership cards. */
class MembershipCardListActivity : TextListActivity() {
    private val viewModel: HomeListViewModel by viewModel()
    override val screenTitle = R.string.membership_card_list_title
    /**
     * A getter, so each read gets the view model's current value rather than one kept from
     * construction.
     */
    override val rows get() = viewModel.membershipCards

    override fun load() = viewModel.loadMembershipCards()

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, MembershipCardListActivity::class.java))
    }
}

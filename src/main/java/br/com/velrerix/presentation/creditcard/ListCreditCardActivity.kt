/*
 * Fills TextListActivity's rows with the saved cards. Each row shows the masked last digits as its
 * title and the holder name and expiry as its subtitle.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import br.com.velrerix.R
import br.com.velrerix.presentation.home.list.TextListActivity
import model.CreditCardFormatter
import model.CreditCardUI
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.UiState

/** The person's saved cards. */
class ListCreditCardActivity : TextListActivity() {
    private val viewModel: CreditCardViewModel by viewModel()
    override val screenTitle = R.string.list_credit_card_title
    /**
     * Lazy, so the view model is reached only when rows is first read. Every list is wrapped as
     * Success, so no loading or error state comes from here.
     */
    override val rows: LiveData<UiState<List<Pair<String, String>>>> by lazy {
        viewModel.cardsLive.map<List<CreditCardUI>, UiState<List<Pair<String, String>>>> { cards ->
            UiState.Success(cards.map { "•••• ${CreditCardFormatter.lastDigits(it)}" to "${it.holderName}\n${it.expirationMonth}/${it.expirationYear}" })
        }
    }

    override fun load() = viewModel.loadCreditCards()

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, ListCreditCardActivity::class.java))
    }
}

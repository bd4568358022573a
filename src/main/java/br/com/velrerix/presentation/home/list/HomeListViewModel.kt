/*
 * Loads notifications or membership cards from HomeService as title/text rows. Each load sets
 * Loading, then Success or Error with the thrown message.
 */
package br.com.velrerix.presentation.home.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.service.HomeService
import kotlinx.coroutines.launch
import state.UiState

/** The person's notifications and membership cards, each as rows of a title and a text. */
class HomeListViewModel(private val service: HomeService) : ViewModel() {
    val notifications = MutableLiveData<UiState<List<Pair<String, String>>>>()
    val membershipCards = MutableLiveData<UiState<List<Pair<String, String>>>>()

    fun loadNotifications() = load(notifications) {
        // Nulls are dropped before joining with newlines. Example: title "A", a null message and
        // date "d" give ("A", "d").
        service.getNotifications().map { it.title to listOfNotNull(it.message, it.date).joinToString("\n") }
    }

    fun loadMembershipCards() = load(membershipCards) {
        // Church and number form the title, joined by a dash. holder and validUntil form the text,
        // with nulls skipped.
        service.getMembershipCards().map { "${it.church} — ${it.number}" to listOfNotNull(it.holder, it.validUntil).joinToString("\n") }
    }

    /**
     * Only the given LiveData changes, so the two lists load independently.
     */
    private fun load(target: MutableLiveData<UiState<List<Pair<String, String>>>>, rows: suspend () -> List<Pair<String, String>>) {
        target.value = UiState.Loading()
        viewModelScope.launch {
            target.value = runCatching { rows() }.fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }
}

/*
 * Loads the institutional page groups from the repository into menuGroups. It sets Loading at
 * once, then Success with the list, or Error with the thrown message (an empty string when the
 * error has none).
 */
package br.com.velrerix.presentation.institutionalpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.data.repository.InstitutionalPageRepository
import kotlinx.coroutines.launch
import state.UiState

class InstitutionalPageViewModel(private val repository: InstitutionalPageRepository) : ViewModel() {
    /**
     * Private and mutable, exposed read-only through menuGroups.
     */
    private val mutableMenuGroups = MutableLiveData<UiState<List<InstitutionalPageGroupMenu>>>()
    val menuGroups: LiveData<UiState<List<InstitutionalPageGroupMenu>>> get() = mutableMenuGroups

    fun loadMenus() {
        // Set before launching so observers see Loading immediately. Must run on the main thread.
        mutableMenuGroups.value = UiState.Loading()
        viewModelScope.launch {
            mutableMenuGroups.value = runCatching { repository.getMenus() }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }
}

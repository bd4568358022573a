/*
 * Calls migrateAccountV2 with the caller's request and exposes its progress as one UiState flow,
 * which collectInto fills with Loading and then each result.
 */
package br.com.velrerix.presentation.user.migrate_account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.domain.usecase.user.MigrateAccountV2UseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

/** Migrates the signed-in account to a Google login. */
class MigrateAccountDialogViewModel(private val migrateAccountV2UseCase: MigrateAccountV2UseCase) : ViewModel() {
    private val mutableUiState = MutableStateFlow<UiState<Any?>>(UiState.Idle())
    val uiState: StateFlow<UiState<Any?>> = mutableUiState

    fun migrateAccount(request: MigrateAccountRequest) {
        // Each call launches its own coroutine that writes to the same state, so overlapping calls
        // interleave their states.
        viewModelScope.launch { migrateAccountV2UseCase.migrateAccountV2(request).collectInto(mutableUiState) }
    }
}

/*
 * Backs the token step of a migration with two separate state flows, one for confirming and one
 * for resending, each filled by collectInto from its own use case. newEmail is not used by the
 * view model itself and is only held for the screen to read.
 */
package br.com.velrerix.presentation.user.migrate_account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountV2UseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

/** Confirms the migration to [newEmail] with the token sent there, or has the token sent again. */
class MigrateAccountTokenViewModel(
    private val migrateAccountUseCase: MigrateAccountUseCase,
    private val migrateAccountV2UseCase: MigrateAccountV2UseCase,
    val newEmail: String,
) : ViewModel() {
    /**
     * This is kept apart from the resend state so the screen can show the progress and errors of
     * each action on its own.
     */
    private val mutableMigrateAccountState = MutableStateFlow<UiState<Any?>>(UiState.Idle())
    val migrateAccountState: StateFlow<UiState<Any?>> = mutableMigrateAccountState

    private val mutableResendTokenState = MutableStateFlow<UiState<Any?>>(UiState.Idle())
    val resendTokenState: StateFlow<UiState<Any?>> = mutableResendTokenState

    fun migrateAccount(request: MigrateAccountRequest) {
        viewModelScope.launch { migrateAccountUseCase.migrateAccount(request).collectInto(mutableMigrateAccountState) }
    }

    /**
     * Resending goes through migrateAccountV2, the same call that MigrateFacebookAccountViewModel
     * uses to ask for the first token.
     */
    fun resendToken(request: MigrateAccountRequest) {
        viewModelScope.launch { migrateAccountV2UseCase.migrateAccountV2(request).collectInto(mutableResendTokenState) }
    }
}

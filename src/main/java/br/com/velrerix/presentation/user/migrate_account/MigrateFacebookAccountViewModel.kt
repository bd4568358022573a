package br.com.velrerix.presentation.user.migrate_account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.domain.usecase.user.GetLoggedUserUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountV2UseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

/**
 * Moves an account that logged in with Facebook to an e-mail and password: asks the backend for the
 * token it sends to that e-mail; MigrateAccountTokenFragment then confirms it (through [migrateAccountUseCase]).
 */
class MigrateFacebookAccountViewModel(
    private val migrateAccountV2UseCase: MigrateAccountV2UseCase,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val migrateAccountUseCase: MigrateAccountUseCase,
) : ViewModel() {
    /**
     * Idle until requestToken is called. A Success means the token was requested, and the activity
     * then moves to the token step.
     */
    private val mutableUiState = MutableStateFlow<UiState<Any?>>(UiState.Idle())
    val uiState: StateFlow<UiState<Any?>> = mutableUiState

    /** The signed-in user's e-mail, offered as the new login. */
    val currentEmail: String? get() = getLoggedUserUseCase.getLoggedUser()?.email

    fun requestToken(email: String, password: String) {
        viewModelScope.launch {
            // Only the password and the e-mail go into the request, and the other four arguments
            // are null.
            migrateAccountV2UseCase.migrateAccountV2(MigrateAccountRequest(password, null, null, email, null, null))
                .collectInto(mutableUiState)
        }
    }
}

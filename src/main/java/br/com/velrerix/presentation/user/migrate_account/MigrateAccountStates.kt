package br.com.velrerix.presentation.user.migrate_account

import br.com.velrerix.common.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import state.UiState

/** Puts Loading, then each answer of a migration use case as Success or Error (with the backend's message), into [state]. */
internal suspend fun Flow<*>.collectInto(state: MutableStateFlow<UiState<Any?>>) {
    // Loading is set before collecting, so a flow that emits nothing leaves the state at Loading.
    state.value = UiState.Loading()
    // A value that is not a Result counts as a success.
    collect { result ->
        state.value = when (result) {
            is Result.Success<*> -> UiState.Success(result.data)
            is Result.Error -> UiState.Error(result.message?.error?.message.orEmpty())
            else -> UiState.Success(result)
        }
    }
}

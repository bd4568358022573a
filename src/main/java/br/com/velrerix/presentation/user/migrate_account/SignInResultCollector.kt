/*
 * Maps each UiState emitted from the view model to feedback in MigrateAccountDialogFragment.
 * Errors are shown as a toast with the state's message, and success opens the fragment's success
 * dialog.
 */
package br.com.velrerix.presentation.user.migrate_account

import state.UiState
import kotlinx.coroutines.flow.FlowCollector

class SignInResultCollector(
    private val fragment: MigrateAccountDialogFragment
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        handleState(value)
    }

    /**
     * Any state other than Error or Success, such as a loading state, produces no visible change.
     */
    private fun handleState(state: UiState<*>) {
        when (state) {
            is UiState.Error -> {
                fragment.showToast(state.message)
            }
            is UiState.Success -> {
                fragment.showChangeEmailSuccessDialog()
            }
            // Remaining states need no handling here
            else -> Unit
        }
    }
}

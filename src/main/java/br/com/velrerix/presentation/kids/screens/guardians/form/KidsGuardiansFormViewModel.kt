/*
 * Holds the guardian being created or edited as Compose state and sends it to
 * KidsGuardiansUseCase. The screen calls start once to fill the form, passes every edit back
 * through onChange, and then calls save. save publishes Loading, then either Success with the
 * guardian the use case returns or Error with the exception message, on saveState.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.domain.usecase.kids.KidsGuardiansUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

class KidsGuardiansFormViewModel(private val kidsGuardiansUseCase: KidsGuardiansUseCase) : ViewModel() {

    /**
     * The form starts blank with Kinship.NONE, so isValid stays false until a name and a relation
     * are set.
     */
    private val _guardian = mutableStateOf(Guardian(null, "", "", "", Kinship.NONE))
    val guardian: State<Guardian> = _guardian

    /** True once saving was tried with an empty name or no relation. */
    private val _showErrors = mutableStateOf(false)
    val showErrors: State<Boolean> = _showErrors

    private val _saveState = MutableStateFlow<UiState<Guardian>>(UiState.Idle())
    val saveState: StateFlow<UiState<Guardian>> = _saveState

    /** Loads the guardian to edit, or links the new guardian to the kid just registered. */
    fun start(guardianId: Int?, kid: Kid?) {
        if (guardianId != null) {
            viewModelScope.launch {
                // A failed load is dropped silently, and the blank guardian stays in the form.
                runCatching { kidsGuardiansUseCase.getGuardian(guardianId) }.onSuccess { _guardian.value = it }
            }
        } else if (kid != null) {
            // For a new guardian, the children list becomes just this kid and replaces any list
            // the form already held.
            _guardian.value = _guardian.value.copy(children = listOf(kid.id))
        }
    }

    fun onChange(guardian: Guardian) {
        _guardian.value = guardian
    }

    fun isValid() = guardian.value.fullName.isNotBlank() && guardian.value.kinship != Kinship.NONE

    fun save() {
        _showErrors.value = !isValid()
        if (!isValid()) return
        // Loading is published before the coroutine starts, so the screen can react at once.
        _saveState.value = UiState.Loading()
        viewModelScope.launch {
            _saveState.value = runCatching { kidsGuardiansUseCase.saveGuardian(guardian.value) }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }
}

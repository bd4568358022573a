/*
 * Loads the member's profile once, when the view model is created, and sends the member's confirm
 * or cancel answer through MemberRepository.validateMemberProfile. Each answer publishes Loading
 * and then the outcome on operationState from one coroutine, so collectors see them in that order,
 * and the replay of one hands a late collector the latest of the two. uiState carries whether the
 * session's user was already validated, read from AppSession at construction.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import i9.MemberRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import session.AppSession
import state.UiState

/** The member's data to confirm, and the confirm/skip call that marks the member as validated. */
class ConfirmProfileViewModel(
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val memberRepository: MemberRepository,
) : ViewModel() {
    data class ConfirmUiState(private val validated: Boolean) {
        fun isValidated() = validated
    }

    /**
     * Read once at construction; a missing user and a null flag both count as not validated.
     */
    val uiState: StateFlow<ConfirmUiState> =
        MutableStateFlow(ConfirmUiState(AppSession.instance.getUser()?.wasUserValidated == true))

    val memberProfileState = MutableStateFlow<UiState<MemberProfile>>(UiState.Loading())

    /** Every state reaches the screen in order (Loading opens the sending dialog that Success closes). */
    val operationState = MutableSharedFlow<UiState<MemberProfile>>(replay = 1)

    init {
        viewModelScope.launch {
            // Replaces the initial Loading once; an error with no message chain becomes an empty
            // string.
            memberProfileState.value = when (val result = getMemberProfileUseCase.execute()) {
                is Result.Success -> UiState.Success(result.data)
                is Result.Error -> UiState.Error(result.message?.error?.message.orEmpty())
            }
        }
    }

    fun confirm() = validate(true)

    fun cancel() = validate(false)

    /**
     * confirm() passes true and cancel() passes false, and both go through this same request.
     */
    private fun validate(confirmed: Boolean) {
        viewModelScope.launch {
            operationState.emit(UiState.Loading())
            operationState.emit(
                when (val result = memberRepository.validateMemberProfile(confirmed)) {
                    is Result.Success -> UiState.Success(result.data)
                    is Result.Error -> UiState.Error(result.message?.error?.message.orEmpty())
                },
            )
        }
    }
}

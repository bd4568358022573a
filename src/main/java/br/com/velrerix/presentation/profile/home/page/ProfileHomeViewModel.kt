/*
 * Loads the member's profile once at creation and saves an edited profile through
 * MemberRepository. The same helper maps both results to UiState. A successful save also asks
 * UserManager to reload the session's person before the outcome is published.
 */
package br.com.velrerix.presentation.profile.home.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import i9.MemberRepository
import kotlinx.coroutines.launch
import state.UiState
import user.UserManager

/** The member's data on the profile home: loaded through [GetMemberProfileUseCase], saved back to the backend (the session's person reloaded after). */
class ProfileHomeViewModel(
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val memberRepository: MemberRepository,
    private val userManager: UserManager,
) : ViewModel() {
    private val mutableProfile = MutableLiveData<UiState<MemberProfile>>(UiState.Loading())
    val profile: LiveData<UiState<MemberProfile>> = mutableProfile
    private val mutableSaved = MutableLiveData<UiState<MemberProfile>>(UiState.Idle())
    val saved: LiveData<UiState<MemberProfile>> = mutableSaved

    init {
        viewModelScope.launch { mutableProfile.value = getMemberProfileUseCase.execute().toUiState() }
    }

    fun save(profile: MemberProfile) {
        // Published before the coroutine starts, so the screen sees Loading right away.
        mutableSaved.value = UiState.Loading()
        viewModelScope.launch {
            val result = memberRepository.updateMemberProfile(profile)
            // The person is reloaded, so the session drops the pendencies the saved fields answered.
            if (result is Result.Success) runCatching { userManager.updateUser() }
            // Set after updateUser, so the screen hears of the success only once the reload has
            // run; a failed reload is swallowed and the save still counts as a success.
            mutableSaved.value = result.toUiState()
        }
    }

    /**
     * An error with no message chain maps to an empty string.
     */
    private fun Result<MemberProfile>.toUiState(): UiState<MemberProfile> = when (this) {
        is Result.Success -> UiState.Success(data)
        is Result.Error -> UiState.Error(message?.error?.message.orEmpty())
    }
}

package br.com.velrerix.presentation.profile.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.usecase.home.menu.GetMenuProfileUseCase
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.user.UploadUserPhotoUseCase
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.profile.ProfileNavigation
import br.com.velrerix.presentation.profile.profileNavigationOf
import kotlinx.coroutines.launch
import session.AppSession
import state.Resource

/**
 * The profile menu, the profile's completion (share of the member's filled fields; an error while the church refused
 * fields) and the photo upload.
 */
class ProfileMenuViewModel(
    private val getMenuProfileUseCase: GetMenuProfileUseCase,
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val uploadUserPhotoUseCase: UploadUserPhotoUseCase,
) : ViewModel() {
    /**
     * progress is a share from 0f to 1f, and Type picks the bar's style.
     */
    data class ProgressState(val type: Type, val progress: Float) {
        enum class Type { Normal, Error }
    }

    val menu = MutableLiveData<Menu>()
    val navigation = MutableLiveData<ProfileNavigation>()
    val userResponse = MutableLiveData<Resource<Any?>>()
    val progress = MutableLiveData<ProgressState>()

    fun refresh() {
        viewModelScope.launch {
            // A failure of the menu flow is dropped, and the menu keeps its last value.
            runCatching { getMenuProfileUseCase.execute().collect { menu.value = it } }
        }
        viewModelScope.launch {
            // Runs alongside the menu load and does not wait for it. A failed profile load shows
            // an empty bar in the error style.
            progress.value = when (val result = getMemberProfileUseCase.execute()) {
                is Result.Success -> ProgressState(if (hasRefusedFields()) ProgressState.Type.Error else ProgressState.Type.Normal, result.data.filledShare())
                is Result.Error -> ProgressState(ProgressState.Type.Error, 0f)
            }
        }
    }

    fun clearPendency() {
        // Keeps the share and only changes the style. Before the first progress arrives, the value
        // stays null.
        progress.value = progress.value?.copy(type = ProgressState.Type.Normal)
    }

    fun doAction(item: MenuItem) {
        navigation.value = profileNavigationOf(item)
    }

    fun updateImage(path: String) = uploadPhoto(uploadUserPhotoUseCase, path, userResponse)
}

/** The share of the member's filled fields (photo, name, birthday, e-mail, cellphone, CPF). */
internal fun MemberProfile.filledShare(): Float {
    val fields = listOf(photo, full_name, birthday, email, cellphone, cpf)
    // Example: name, e-mail and CPF filled, the rest null or blank, gives 3 / 6 = 0.5.
    return fields.count { !it.isNullOrBlank() } / fields.size.toFloat()
}

/** Whether the church refused fields of the session's person: the profile's progress then shows an error. */
internal fun hasRefusedFields() = !AppSession.instance.getUser()?.pendencies?.refused_fields.isNullOrEmpty()

/** Sends the picked photo; the person the backend answers with (its new photo) replaces the session's user. */
internal fun ViewModel.uploadPhoto(useCase: UploadUserPhotoUseCase, path: String, userResponse: MutableLiveData<Resource<Any?>>) {
    // Without a user in session nothing is sent and userResponse keeps its value.
    val user = AppSession.instance.getUser() ?: return
    userResponse.value = Resource.loading()
    viewModelScope.launch {
        // A null id throws here.
        userResponse.value = when (val result = useCase.uploadUserPhoto(user.id!!.toInt(), path)) {
            is Result.Success<*> -> {
                val person = result.data as BasicUserPerson
                // Only the photo is taken from the answer. The rest of the session's user stays as
                // it was before the upload.
                AppSession.instance.saveUser(user.copy(photo = person.photo))
                Resource.success(person)
            }
            is Result.Error -> Resource.error(Exception(result.message?.error?.message))
            else -> Resource.error(Exception())
        }
    }
}

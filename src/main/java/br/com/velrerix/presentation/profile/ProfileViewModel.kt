/*
 * Backs the profile tab with LiveData and StateFlows that the screen observes. reload fills the
 * menu state and then the live flag, and in parallel computes completion progress from the member
 * profile. loadFeeling fills the feeling state, doAction turns a tapped menu item into a
 * navigation request, and updateImage hands the upload to a shared helper that reports into
 * userResponse. A failed menu or feeling load becomes UiState.Error carrying the exception
 * message, or an empty message if it has none.
 */
package br.com.velrerix.presentation.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.domain.usecase.home.menu.GetMenuProfileUseCase
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.user.UploadUserPhotoUseCase
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.profile.menu.filledShare
import br.com.velrerix.presentation.profile.menu.hasRefusedFields
import br.com.velrerix.presentation.profile.menu.uploadPhoto
import feelingmodel.Feeling
import feelingusecase.GetFeelingUseCase
import homeusecase.GetHomeUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import session.AppSession
import state.Resource
import state.UiState

/**
 * The profile tab: the profile menu, the profile's completion (share of the member's filled
 * fields; an error while the church refused fields), the person's photo and its upload, last feeling, and
 * whether a live is on.
 */
class ProfileViewModel(
    private val getMenuProfileUseCase: GetMenuProfileUseCase,
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val getFeelingUseCase: GetFeelingUseCase,
    private val uploadUserPhotoUseCase: UploadUserPhotoUseCase,
    private val getHomeUseCase: GetHomeUseCase,
) : ViewModel() {
    /**
     * amount is the filled share from the member profile, or 0 when the profile failed to load.
     */
    data class Progress(val status: Status, val amount: Float) {
        enum class Status { Normal, Error }
    }

    private val mutableMenuState = MutableLiveData<UiState<Menu>>()
    val menuState: LiveData<UiState<Menu>> get() = mutableMenuState
    val navigation = MutableLiveData<ProfileNavigation>()
    val progress = MutableLiveData<Progress>()
    val userResponse = MutableLiveData<Resource<Any?>>()
    val shareResponse = MutableLiveData<Resource<Any?>>()
    val isLiveActive = MutableLiveData<Boolean>()
    /**
     * Starts as Idle, so collectors have a value before loadFeeling runs.
     */
    private val mutableFeelingState = MutableStateFlow<UiState<Feeling?>>(UiState.Idle())
    val feelingState: StateFlow<UiState<Feeling?>> get() = mutableFeelingState

    fun getCurrentUser(): BasicUserPerson? = AppSession.getInstance().getUser()

    fun reload() {
        // The menu and the live flag run in this coroutine, in that order. The progress runs in a
        // second coroutine beside it.
        viewModelScope.launch {
            // catch turns a failing menu flow into an Error state and lets the flow end normally,
            // so the live check still runs after it.
            getMenuProfileUseCase.execute()
                .onStart { mutableMenuState.value = UiState.Loading() }
                .catch { mutableMenuState.value = UiState.Error(it.message.orEmpty()) }
                .collect { mutableMenuState.value = UiState.Success(it) }
            // After the menu, so its adapter is there to mark the live item; the pro home's Live button reads the same answer.
            runCatching { getHomeUseCase.execute().collect { isLiveActive.value = it.isLive } }
        }
        viewModelScope.launch {
            // Refused fields turn a successful load into Error while keeping the filled share as
            // the amount. A failed load gives Error with amount 0.
            progress.value = when (val result = getMemberProfileUseCase.execute()) {
                is Result.Success -> Progress(if (hasRefusedFields()) Progress.Status.Error else Progress.Status.Normal, result.data.filledShare())
                is Result.Error -> Progress(Progress.Status.Error, 0f)
            }
        }
    }

    /**
     * A retry repeats the whole reload: the menu, the live flag and the progress.
     */
    fun retry() = reload()

    fun markPendencyHandled() {
        // Only the status goes back to Normal, and the amount stays as it was. A progress that is
        // still null stays null.
        progress.value = progress.value?.copy(status = Progress.Status.Normal)
    }

    fun doAction(item: MenuItem) {
        // Profile and photo items become their own requests, and any other item is carried along
        // for the screen to run.
        navigation.value = profileNavigationOf(item)
    }

    fun updateImage(path: String) = uploadPhoto(uploadUserPhotoUseCase, path, userResponse)

    fun loadFeeling() {
        viewModelScope.launch {
            getFeelingUseCase.execute()
                .onStart { mutableFeelingState.value = UiState.Loading() }
                .catch { mutableFeelingState.value = UiState.Error(it.message.orEmpty()) }
                .collect { mutableFeelingState.value = UiState.Success(it) }
        }
    }

    /**
     * Does the same as loadFeeling, starting a new collection on each call.
     */
    fun openFeeling() = loadFeeling()
}

/*
 * Extends the shared home view model with the starter screen's menus, latest feeling, share events
 * and radio panels. Construction starts the home and drawer menu loads and reads the logged user's
 * flag at once, while the feeling loads only when a caller asks for it. Each load runs in
 * viewModelScope and posts its outcome to its own LiveData or StateFlow. A home menu failure is
 * the exception: it goes to the inherited home state. Home data arrives through the onHomeLoaded
 * override. Share requests run on the IO dispatcher and report through shareEvent.
 */
package br.com.velrerix.presentation.home.starter

import android.app.Application

import br.com.velrerix.R

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import state.Resource
import state.UiState

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.GetLoggedUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.home.pro.HomeProRadio

import com.google.android.play.core.appupdate.AppUpdateManager

import share.ShareContent
import shareusecase.ShareUseCase
import feelingmodel.Feeling
import homemodel.HomeData
import feelingusecase.GetFeelingUseCase
import p9.ManageFeelingConfigurationUseCase
import homeusecase.GetHomeUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

open class HomeStarterViewModel(
    homeUseCase: GetHomeUseCase,
    val shareUseCase: ShareUseCase,
    val getMenuHomeUseCase: GetHomeMenuUseCase,
    val getMenuDrawerUseCase: GetHomeMenuUseCase,
    private val getFeelingUseCase: GetFeelingUseCase,
    private val getUserUseCase: GetLoggedUserUseCase,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    getAppNewsUseCase: GetAppNewsUseCase,
    getPanelNewsUseCase: GetPanelNewsUseCase,
    manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase,
    application: Application
) : HomeViewModel(
    homeUseCase,
    updateUserUseCase,
    appUpdateManager,
    getAppNewsUseCase,
    getPanelNewsUseCase,
    manageFeelingConfigurationUseCase,
    application
) {
    private val shareGroup
        get() = ShareSection.APP

    private val donationSection
        get() = ShareSection.DONATION

    /**
     * Holds the drawer menu wrapped in loading, error and success states, while menuHomeLiveData
     * holds only a delivered home menu value.
     */
    private val menuLiveData = MutableLiveData<UiState<Menu>>()
    private val menuHomeLiveData = MutableLiveData<Menu>()

    /**
     * Starts as Idle so collectors of latestFeeling get a value before loadLatestFeeling is first
     * called.
     */
    private val _latestFeelingStateFlow =
        MutableStateFlow<UiState<Feeling?>>(UiState.Idle())

    val menu: LiveData<Menu>
        get() = menuHomeLiveData

    val drawerMenu: LiveData<UiState<Menu>>
        get() = menuLiveData

    val latestFeeling: StateFlow<UiState<Feeling?>>
        get() = _latestFeelingStateFlow

    private var shareMutableLiveEvent: MutableLiveData<Resource<Any>> = MutableLiveData()
    val shareEvent: LiveData<Resource<Any>>
        get() = shareMutableLiveEvent

    private val panelsMutableLiveData: MutableLiveData<List<HomeProRadio>?> = MutableLiveData()
    val panels: LiveData<List<HomeProRadio>?>
        get() = panelsMutableLiveData

    // Boolean flag of the logged user, null when no user is available
    val userFlagLiveData = MutableLiveData<Boolean?>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the LiveData fields it writes to.
     */
    init {
        loadHomeMenu()
        loadDrawerMenu()
        loadUserFlag()
    }

    private fun loadUserFlag() {
        // Assigns value directly rather than posting, so this runs synchronously on the thread
        // that builds the view model. The flag is null when execute returns no user.
        userFlagLiveData.value = getUserUseCase.execute()?.flag
    }

    /**
     * Posts every update with postValue, so the call may come from a background thread.
     */
    override fun onHomeLoaded(home: HomeData) {
        unreadCountMutableLiveData.postValue(home.unreadNotifications.count)
        newsMutableLiveData.postValue(home.banners.map { bannerConverter(it) })
        cardsMutableLiveData.postValue(home.cards.map { newsConverter(it) })
        mutableLiveData.postValue(UiState.Success(home.toHomeUI()))
        // Drops panels without a section; for example, three panels with one null section become
        // two HomeProRadio items. A null panels list posts null, not an empty list.
        panelsMutableLiveData.postValue(home.panels?.filter { it.section != null }?.map { HomeProRadio(it) })
    }

    fun reloadLatestFeeling() = loadLatestFeeling()

    fun reloadDrawerMenu() = loadDrawerMenu()

    fun loadDrawerMenu() {
        viewModelScope.launch {
            // Posts Loading before collecting, Error without a message on failure, and a fresh
            // Success for each menu the flow emits.
            getMenuDrawerUseCase.execute()
                .flowOn(Dispatchers.Main)
                .onStart {
                    menuLiveData.postValue(UiState.Loading())
                }
                .catch {
                    menuLiveData.postValue(UiState.Error())
                }
                .collect {
                    menuLiveData.postValue(UiState.Success(it))
                }
        }
    }

    fun loadHomeMenu() {
        viewModelScope.launch {
            // A failure shows the home's error, whose retry loads the menu again.
            getMenuHomeUseCase.execute()
                .flowOn(Dispatchers.Main)
                .catch {
                    // Writes to the inherited home state rather than to menuHomeLiveData, so a
                    // menu failure shows as the generic connection error of the whole home screen.
                    mutableLiveData.postValue(UiState.Error(getApplication<Application>().getString(R.string.error_internet_generic)))
                }
                .collect {
                    menuHomeLiveData.postValue(it)
                }
        }
    }

    fun loadLatestFeeling() {
        viewModelScope.launch {
            // Has no flowOn, so the use case flow runs in viewModelScope's default context. A
            // failure emits Error with the throwable's message, or an empty string when it has
            // none.
            getFeelingUseCase.execute()
                .onStart {
                    _latestFeelingStateFlow.emit(UiState.Loading())
                }
                .catch { throwable ->
                    _latestFeelingStateFlow.emit(UiState.Error(throwable.message ?: ""))
                }
                .collect { feeling ->
                    _latestFeelingStateFlow.emit(UiState.Success(feeling))
                }
        }
    }

    fun share(section: ShareSection) {
        // Posted before the coroutine starts, so observers see Loading before any result.
        shareMutableLiveEvent.postValue(Resource.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val shareResult = shareUseCase.execute(
                ShareContent(1, null, section.value, null, null)
            )

            if (shareResult is Result.Success) {
                shareMutableLiveEvent.postValue(Resource.success(shareResult.data))
            } else if (shareResult is Result.Error) {
                // Posts a new Throwable rather than the error carried by the result.
                shareMutableLiveEvent.postValue(Resource.error(Throwable("")))
            }
        }
    }

    /**
     * Runs the regular share flow with the donation section.
     */
    fun shareDonation() = share(donationSection)
}

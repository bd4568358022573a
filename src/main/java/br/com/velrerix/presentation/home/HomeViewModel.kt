/*
 * Shared base of both home view models, registered as a lifecycle observer. Its onCreate loads the
 * home, refreshes the user and copies the feeling configuration into the app session. A home load
 * sets Loading, then collects GetHomeUseCase's flow and hands each HomeData to the subclass's
 * onHomeLoaded. A failure posts an Error with the generic internet message; this class itself sets
 * only Loading and Error. Several public LiveData and getters are aliases over the same four
 * mutable holders. The novelty flows wrap each use case's values as RequestState and then as
 * UiState.
 */
package br.com.velrerix.presentation.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.domain.model.launched_feature.LaunchedFeature
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.models.BasicUserPerson
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import homemodel.HomeBanner
import homemodel.HomeData
import homeusecase.GetHomeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import newsmodel.News
import p9.ManageFeelingConfigurationUseCase
import session.AppSession
import state.RequestState
import state.UiState

/**
 * What both homes share: the home data (loaded when the screen that observes this view model is
 * created, and again on retry), the user in session, the in-app update, the novelties and the
 * feeling module's switch.
 */
abstract class HomeViewModel(
    private val homeUseCase: GetHomeUseCase,
    private val updateUserUseCase: UpdateUserUseCase,
    private val appUpdateManager: AppUpdateManager,
    private val getAppNewsUseCase: GetAppNewsUseCase,
    private val getPanelNewsUseCase: GetPanelNewsUseCase,
    private val manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase,
    application: Application,
) : AndroidViewModel(application), DefaultLifecycleObserver {
    /**
     * Backs both notificationCountLiveData and unreadNotificationsCount. Nothing here writes it;
     * only subclasses can.
     */
    protected val unreadCountLiveData = MutableLiveData<Int>()
    protected val unreadCountMutableLiveData get() = unreadCountLiveData
    /**
     * Backs both uiStateLiveData and refreshState, so observers of either see the same states.
     */
    protected val messageLiveData = MutableLiveData<UiState<HomeUI>>()
    protected val mutableLiveData get() = messageLiveData
    /** The banners (the name the subclasses fill). */
    protected val newsMutableLiveData = MutableLiveData<List<HomeBanner>>()
    /** The news cards. */
    protected val cardsMutableLiveData = MutableLiveData<List<News>>()
    /**
     * Identity mappings: each returns its argument unchanged.
     */
    protected val bannerConverter: (HomeBanner) -> HomeBanner = { it }
    protected val newsConverter: (News) -> News = { it }

    val notificationCountLiveData: LiveData<Int> get() = unreadCountLiveData
    val unreadNotificationsCount: LiveData<Int> get() = unreadCountLiveData
    val uiStateLiveData: LiveData<UiState<HomeUI>> get() = messageLiveData
    val refreshState: LiveData<UiState<HomeUI>> get() = messageLiveData
    val bannersLiveData: LiveData<List<HomeBanner>> get() = newsMutableLiveData
    val banners: LiveData<List<HomeBanner>> get() = newsMutableLiveData
    val newsLiveData: LiveData<List<News>> get() = cardsMutableLiveData
    val newsList: LiveData<List<News>> get() = cardsMutableLiveData

    /**
     * Created on first read, so the update check starts only when something asks. The empty catch
     * ends the stream quietly on failure instead of passing the error to observers.
     */
    val appUpdateResult: LiveData<AppUpdateResult> by lazy {
        appUpdateManager.requestUpdateFlow().catch { }.asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Every read builds a new flow and calls the use case again.
     */
    val appNews: Flow<UiState<List<LaunchedFeature>>> get() = getAppNewsFlow().map { it.toUiState() }
    val panelNews: Flow<UiState<List<LaunchedFeature>>> get() = getPanelNewsFlow().map { it.toUiState() }

    abstract fun onHomeLoaded(home: HomeData)

    override fun onCreate(owner: LifecycleOwner) {
        loadHome()
        // runCatching drops any failure of the user refresh, and the empty collect ignores the
        // emitted values.
        viewModelScope.launch { runCatching { updateUserUseCase.updateUser().collect { } } }
        viewModelScope.launch {
            manageFeelingConfigurationUseCase.observe().catch { }.collect {
                // A null notificationEnabled counts as false, so the flag is true only when the
                // configuration says true.
                AppSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", it.notificationEnabled == true)
            }
        }
    }

    private fun loadHome() {
        // The value is set directly before launching, so observers see Loading at once. It must
        // run on the main thread.
        messageLiveData.value = UiState.Loading()
        viewModelScope.launch {
            // Each emitted HomeData goes to onHomeLoaded. A thrown error sets Error and ends this
            // collection.
            homeUseCase.execute()
                .catch { messageLiveData.value = UiState.Error(getApplication<Application>().getString(R.string.error_internet_generic)) }
                .collect { onHomeLoaded(it) }
        }
    }

    /**
     * retry and reloadHome both restart loadHome: a fresh Loading state and a new fetch.
     */
    fun retry() = loadHome()

    fun reloadHome() = loadHome()

    /**
     * The session is read on every call. The result is nullable, so callers must handle a missing
     * user.
     */
    fun getCurrentUser(): BasicUserPerson? = AppSession.getInstance().getUser()

    fun getUser(): BasicUserPerson? = getCurrentUser()

    fun getBasicUserPerson(): BasicUserPerson? = getCurrentUser()

    fun getUpdateFlow(): LiveData<AppUpdateResult> = appUpdateResult

    /**
     * Only a downloaded update can be completed. completeUpdate suspends, hence the launch in
     * viewModelScope.
     */
    fun completeUpdate(updateResult: AppUpdateResult.Downloaded) {
        viewModelScope.launch { updateResult.completeUpdate() }
    }

    /**
     * The use case's values become Success, and a thrown error becomes one final Error emission.
     */
    fun getAppNewsFlow(): Flow<RequestState<List<LaunchedFeature>>> = getAppNewsUseCase.execute().toRequestState()

    fun getPanelNewsFlow(): Flow<RequestState<List<LaunchedFeature>>> = getPanelNewsUseCase.execute().toRequestState()

    protected fun toHomeUI(home: HomeData) = home.toHomeUI()

    /**
     * The JVM name keeps this extension from clashing with toHomeUI(home), which has the same JVM
     * signature. Example: no featured preach, two primary items, no banners and null radios give
     * header false, preach list true, banner false and special panel false; menuEnabled keeps its
     * default of true.
     */
    @JvmName("homeDataToHomeUI")
    protected fun HomeData.toHomeUI() = HomeUI(
        isHeaderVisible = featuredPreach != null,
        isPreachListVisible = primarySection.isNotEmpty(),
        isBannerVisible = banners.isNotEmpty(),
        isNewsVisible = cards.isNotEmpty(),
        isSpecialPanelVisible = !radios.isNullOrEmpty(),
        isLiveButtonVisible = isLive,
    )

    /**
     * The explicit type arguments make the flow RequestState<T>, so catch can emit an Error into
     * it. catch sees only errors from the use case and from map.
     */
    private fun <T> Flow<T>.toRequestState(): Flow<RequestState<T>> =
        map<T, RequestState<T>> { RequestState.Success(it) }.catch { emit(RequestState.Error(it)) }

    /**
     * An Error whose message is null becomes an empty string.
     */
    private fun <T> RequestState<T>.toUiState(): UiState<T> = when (this) {
        is RequestState.Success -> UiState.Success(data)
        is RequestState.Error -> UiState.Error(error.message.orEmpty())
        RequestState.Loading -> UiState.Loading()
    }
}

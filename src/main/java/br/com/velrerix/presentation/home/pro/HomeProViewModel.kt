/*
 * Specializes the shared home view model for the pro home screen. When the parent reports loaded
 * HomeData, onHomeLoaded splits it into separate LiveData streams for the sections, featured
 * preach, banners, cards, radios and the user's feeling flag. It also runs the donation share
 * request off the main thread and reports loading, success or error through a Resource stream.
 * Most mutable holders are private and paired with a read-only LiveData view, so observers can
 * read them but not write to them.
 */
package br.com.velrerix.presentation.home.pro

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.GetLoggedUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.HomeViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import p9.ManageFeelingConfigurationUseCase
import homemodel.HomeData
import homeusecase.GetHomeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import share.ShareContent
import shareusecase.ShareUseCase
import state.Resource
import state.UiState

class HomeProViewModel(
    homeUseCase: GetHomeUseCase,
    val shareUseCase: ShareUseCase,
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

    private val featuredPreachMutableLiveData = MutableLiveData<Preach?>()
    val featuredPreachLiveData: LiveData<Preach?>
        get() = featuredPreachMutableLiveData
    private val primaryMutableLiveData = MutableLiveData<SectionHomePro>()
    val primaryLiveData: LiveData<SectionHomePro>
        get() = primaryMutableLiveData
    private val secondaryMutableLiveData = MutableLiveData<SectionUrl>()
    val secondaryLiveData: LiveData<SectionUrl>
        get() = secondaryMutableLiveData
    private val radiosMutableLiveData = MutableLiveData<List<HomeProRadio>>()
    val radiosLiveData: LiveData<List<HomeProRadio>>
        get() = radiosMutableLiveData

    private val shareResultLiveData = MutableLiveData<Resource<ShareResultData?>>()
    val feelingSelectedLiveData = MutableLiveData<Boolean?>()

    val shareStateLiveData: LiveData<Resource<ShareResultData?>> = shareResultLiveData

    /**
     * Every write here uses setValue, so this must run on the main thread. The feeling flag is
     * filled last and comes from the logged-in user, not from the home data.
     */
    override fun onHomeLoaded(home: HomeData) {
        unreadCountLiveData.value = home.notifications.unreadCount
        secondaryMutableLiveData.value = home.secondarySection
        primaryMutableLiveData.value = home.primarySection
        featuredPreachMutableLiveData.value = home.featuredPreach
        newsMutableLiveData.value = home.banners.map { bannerConverter(it) }
        cardsMutableLiveData.value = home.cards.map { newsConverter(it) }
        messageLiveData.value = UiState.Success(toHomeUI(home))
        // Radios without a resource are dropped before wrapping. For example, three radios with
        // one null resource give a list of two. If home.radios is null, observers receive null
        // instead of an empty list.
        radiosMutableLiveData.value = home.radios?.filter { it.resource != null }?.map { HomeProRadio(it) }
        updateFeelingSelected()
    }

    fun updateFeelingSelected() {
        // With no logged-in user the safe call yields null, so observers see null instead of
        // false.
        feelingSelectedLiveData.value = getUserUseCase.getLoggedUser()?.isFeelingSelected
    }

    fun share() {
        val section = ShareSection.DONATION

        // Set synchronously before the coroutine starts, so observers see loading before the
        // request begins.
        shareResultLiveData.value = Resource.loading()
        // The share call runs on Dispatchers.IO, so the results are posted to the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Only the success branch passes the returned data on; the error branch replaces the
            // result's own error with a new Throwable.
            when (val result = shareUseCase.execute(ShareContent(1, null, section.value, null, null))) {
                is Result.Success -> {
                    shareResultLiveData.postValue(Resource.success(result.data))
                }
                is Result.Error -> {
                    shareResultLiveData.postValue(Resource.error(Throwable("")))
                }
            }
        }
    }
}

/*
 * Holds the live channel the detail screen plays, fixed at construction, and fetches that
 * channel's share content on request.
 */
package br.com.velrerix.presentation.live.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.repository.LiveRepository
import br.com.velrerix.presentation.live.LiveChannelUI
import kotlinx.coroutines.launch
import state.Resource

/** The channel whose transmission the live detail shows, and its share text from the backend. */
class LiveDetailViewModel(channel: LiveChannelUI, private val repository: LiveRepository) : ViewModel() {
    enum class ShareType { COPY, TELEGRAM, FACEBOOK, WHATS_APP }

    val shareEvents: LiveData<Pair<ShareType, String>> = MutableLiveData()

    val currentTransmission: LiveData<LiveChannelUI?> = MutableLiveData(channel)

    private val share = MutableLiveData<Resource<*>>()
    val shareResponse: LiveData<Resource<*>> = share

    /**
     * Sets loading at once, then success with the repository's content for the current channel's
     * id, or an error carrying the exception. The channel value is there from construction,
     * because the LiveData is created with it.
     */
    fun share() {
        share.value = Resource.loading<Any>()
        viewModelScope.launch {
            share.value = try {
                Resource.success(repository.getShareContent(currentTransmission.value!!.id))
            } catch (e: Exception) {
                Resource.error<Any>(e)
            }
        }
    }
}

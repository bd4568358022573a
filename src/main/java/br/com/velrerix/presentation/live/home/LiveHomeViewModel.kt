/*
 * Loads the live home. One request brings the channels and whether transmissions are on, and only
 * when they are does a second request load the transmissions on air. The channels request's
 * progress goes out as events on transmissionState, the transmissions' load goes on channelsState,
 * and channel taps go out as events.
 */
package br.com.velrerix.presentation.live.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.repository.LiveRepository
import br.com.velrerix.presentation.live.LiveChannelUI
import event.Event
import kotlinx.coroutines.launch
import state.UiState

/**
 * The live home: the church's channels (the screen's state is their load) and, when the church turns
 * it on, the list of transmissions on air ([channelsState]).
 */
class LiveHomeViewModel(private val repository: LiveRepository) : ViewModel() {
    private val channels = MutableLiveData<List<LiveChannelUI>>()
    val channelList: LiveData<List<LiveChannelUI>> = channels

    private val transmissions = MutableLiveData<UiState<List<LiveChannelUI>>>()
    val channelsState: LiveData<UiState<List<LiveChannelUI>>> = transmissions

    private val screenState = MutableLiveData<Event<UiState<Unit>>>()
    val transmissionState: LiveData<Event<UiState<Unit>>> = screenState

    private val clicks = MutableLiveData<Event<LiveChannelUI>>()
    val channelClicks: LiveData<Event<LiveChannelUI>> = clicks

    private val hideTransmission = MutableLiveData<Event<Boolean>>()
    val hideTransmissionEvents: LiveData<Event<Boolean>> = hideTransmission

    private var transmissionEnabled = false

    init {
        loadChannels()
    }

    private fun loadChannels() {
        screenState.value = Event(UiState.Loading())
        viewModelScope.launch {
            try {
                val live = repository.getChannels()
                // Stored before the channels are posted, so anything reacting to that update
                // already sees the right flag.
                transmissionEnabled = live.transmissionEnabled
                channels.value = live.channels
                screenState.value = Event(UiState.Success(Unit))
                // With transmissions off nothing is fetched, and a one-time hide event goes out
                // instead.
                if (transmissionEnabled) refreshTransmission() else hideTransmission.value = Event(true)
            } catch (e: Exception) {
                // On failure the channel list and the flag keep their last values.
                screenState.value = Event(UiState.Error(e.message.orEmpty()))
            }
        }
    }

    fun selectChannel(channel: LiveChannelUI) {
        clicks.value = Event(channel)
    }

    fun isTransmissionEnabled() = transmissionEnabled

    /**
     * False while a transmissions load runs; refreshTransmission itself checks neither condition.
     */
    fun shouldRefreshTransmission() = transmissionEnabled && transmissions.value !is UiState.Loading

    fun refreshTransmission() {
        transmissions.value = UiState.Loading()
        viewModelScope.launch {
            transmissions.value = try {
                UiState.Success(repository.getTransmissions())
            } catch (e: Exception) {
                UiState.Error(e.message.orEmpty())
            }
        }
    }

    /**
     * Reloads everything: the channels first, then the transmissions if they are still turned on.
     */
    fun retryTransmission() = loadChannels()
}

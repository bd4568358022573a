/*
 * Drives the sermon audio controls: taps become one-shot Event actions for the view, and button
 * visibility follows _mediaPlayerStatus, which is set from outside. Without a direct audio URL it
 * fetches a SoundCloud access token into state, which canPlay checks.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import usecase.GetUserSoundcloudAccessToken

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.models.player.MediaPlayerStatus

import state.UiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PreachDetailAudioViewModel(
    preach: Preach,
    private val getUserSoundcloudAccessToken: GetUserSoundcloudAccessToken
) : ViewModel() {
    val audioSource = PreachAudioSource(preach)

    private val _state = MutableStateFlow<UiState<String>>(UiState.Idle())
    val state: StateFlow<UiState<String>> = _state

    var autoPlayEnabled = true

    private val _actions = MutableLiveData<Event<PreachDetailAudioAction>>()
    val actions: LiveData<Event<PreachDetailAudioAction>> = _actions

    /**
     * Starts at FREE, so the play button shows before any player status arrives.
     */
    val _mediaPlayerStatus = MutableLiveData(MediaPlayerStatus.FREE)

    /**
     * Other statuses, such as PLAYING or LOADING, hide the play button.
     */
    val showPlayButton = _mediaPlayerStatus.map {
        when (it) {
            MediaPlayerStatus.PREPARED, MediaPlayerStatus.FAIL_PREPARED, MediaPlayerStatus.STOPPED,
            MediaPlayerStatus.PAUSED, MediaPlayerStatus.ENDED, MediaPlayerStatus.FREE,
            MediaPlayerStatus.CHANGED_RADIO -> true
            else -> false
        }
    }

    val showPauseButton = _mediaPlayerStatus.map { it == MediaPlayerStatus.PLAYING }
    val showLoading = _mediaPlayerStatus.map { it == MediaPlayerStatus.LOADING }

    fun play() {
        _actions.value = Event(PreachDetailAudioAction.PLAY)
    }

    fun pause() {
        _actions.value = Event(PreachDetailAudioAction.PAUSE)
    }

    fun rewind() {
        _actions.value = Event(PreachDetailAudioAction.REWIND)
    }

    fun fastForward() {
        _actions.value = Event(PreachDetailAudioAction.FORWARD)
    }

    fun startPlayback() {
        // Cleared first, so autoPlayEnabled is already false when observers receive PLAY.
        autoPlayEnabled = false
        play()
    }

    // Playable with a direct audio URL, or once the SoundCloud token has been loaded.
    fun canPlay(): Boolean {
        // True only after the token flow has emitted; Idle, Loading and Error give false.
        val isPlaying = state.value is UiState.Success
        // A direct URL allows play in any state; with audioUrl null or blank it waits for the
        // token.
        return !isAudioUrlMissing() || isAudioUrlMissing() && isPlaying
    }

    fun isAudioUrlMissing() = audioSource.entity.audioUrl?.isBlank() ?: true

    // Only SoundCloud sources (no direct audio URL) need an access token.
    fun loadSoundCloudAccessToken() {
        // Same test as isAudioUrlMissing; with a direct URL nothing launches and state stays Idle.
        if (audioSource.entity.audioUrl?.isBlank() != false)
            viewModelScope.launch {
                // onStart sets Loading first, a failure becomes Error with the exception text, and
                // each token becomes Success.
                getUserSoundcloudAccessToken()
                    .onStart { _state.value = UiState.Loading() }
                    .catch { _state.value = UiState.Error(it.toString()) }
                    .collect { _state.value = UiState.Success(it) }
            }
    }
}

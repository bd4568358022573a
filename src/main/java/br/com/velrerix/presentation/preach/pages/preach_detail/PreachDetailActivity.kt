/*
 * Shows one preaching, loaded by the id in its intent, and drives its audio through the injected
 * music player. The detail view model loads the preach; on success showPreach stores it as the
 * audio view model's Koin parameter, wires the buttons and observes the audio LiveData. The audio
 * view model turns taps into one-shot actions, which onAction carries out on the player. This
 * activity is registered as a player observer, so it feeds each player status back into the audio
 * view model until onDestroy removes it.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityPreachDetailBinding
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.models.player.IMusicPlayer
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.MusicPlayerImpl
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioAction
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.service.MediaPlayerService
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.UiState

/** A preaching and its audio: play, pause and ±10 s through the app's music player and its playback service. */
class PreachDetailActivity : AppCompatActivity(), MediaPlayerObserver {
    private val musicPlayer: IMusicPlayer by inject()
    /**
     * A missing extra gives id 0.
     */
    private val viewModel by viewModel<PreachDetailViewModel> { parametersOf(intent.getIntExtra(EXTRA_PREACH_ID, 0)) }
    private lateinit var preach: Preach
    /**
     * The Koin delegate is lazy, so the parameter is read on first access. That access must come
     * after showPreach sets preach, or the lateinit read throws.
     */
    private val audioViewModel by viewModel<PreachDetailAudioViewModel> { parametersOf(preach) }
    private lateinit var binding: ActivityPreachDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreachDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.preach.observe(this) {
            when (it.status) {
                // SUCCESS is expected to carry data. Other statuses, such as loading, change
                // nothing on screen.
                Status.SUCCESS -> showPreach(it.data!!)
                Status.ERROR -> binding.preachDetailTitle.setText(R.string.preach_detail_error)
                else -> {}
            }
        }
    }

    private fun showPreach(preach: Preach) {
        this.preach = preach
        binding.preachDetailTitle.text = preach.title
        // This first read, after preach is set, is what creates the audio view model.
        val audio = audioViewModel
        // If the player already holds this preaching's media, its current status is copied in, so
        // the buttons can reflect a playback that was already running.
        if (musicPlayer.getPreparedMedia() == audio.audioSource.toMedia()) audio._mediaPlayerStatus.value = musicPlayer.getPlayerStatus()
        musicPlayer.registerObserver(this)
        // Taps only reach the audio view model. In this activity, the player is commanded only in
        // onAction.
        binding.preachDetailPlay.setOnClickListener { if (audio.canPlay()) audio.startPlayback() }
        binding.preachDetailPause.setOnClickListener { audio.pause() }
        binding.preachDetailRewind.setOnClickListener { audio.rewind() }
        binding.preachDetailForward.setOnClickListener { audio.fastForward() }
        audio.showPlayButton.observe(this) { binding.preachDetailPlay.visibility = if (it) View.VISIBLE else View.GONE }
        audio.showPauseButton.observe(this) { binding.preachDetailPause.visibility = if (it) View.VISIBLE else View.GONE }
        audio.showLoading.observe(this) { binding.preachDetailLoading.visibility = if (it) View.VISIBLE else View.GONE }
        // Each event is handled only once, so a value re-delivered to a new observer does not
        // repeat the action.
        audio.actions.observe(this) { event -> event.getContentIfNotHandled()?.let(::onAction) }
        lifecycleScope.launch {
            // Each successful token state hands the token to the audio source. The collection
            // lasts as long as the activity's lifecycle scope.
            audio.state.collect { if (it is UiState.Success) audio.audioSource.setToken(it.data) }
        }
        // Requests the access token; a successful result reaches the audio source through the
        // state collected above.
        audio.loadSoundCloudAccessToken()
    }

    private fun onAction(action: PreachDetailAudioAction) {
        val media = audioViewModel.audioSource.toMedia()
        when (action) {
            PreachDetailAudioAction.PLAY ->
                if (musicPlayer.getPreparedMedia() == media && musicPlayer.getPlayerStatus() != MediaPlayerStatus.FREE) {
                    musicPlayer.play()
                } else {
                    musicPlayer.releasePlayer()
                    startService(Intent(this, MediaPlayerService::class.java))
                    musicPlayer.prepare(media, true)
                }
            PreachDetailAudioAction.PAUSE -> musicPlayer.pause()
            PreachDetailAudioAction.REWIND ->
                musicPlayer.seekTo((musicPlayer.getProgress() - MusicPlayerImpl.FORWARD_REWIND_TIME).coerceAtLeast(0))
            // No upper bound is applied here.
            PreachDetailAudioAction.FORWARD -> musicPlayer.seekTo(musicPlayer.getProgress() + MusicPlayerImpl.FORWARD_REWIND_TIME)
        }
    }

    override fun onStatusChange(status: MediaPlayerStatus) {
        // Reached only after showPreach has registered this observer, by which time preach is set,
        // so the audio view model can be created here.
        audioViewModel._mediaPlayerStatus.value = status
    }

    override fun onDestroy() {
        // Removed so the player stops reporting to a destroyed activity.
        musicPlayer.removeObserver(this)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_PREACH_ID = "preach_id"

        /**
         * The activity is started for result, with preachRc as the request code. This activity
         * never sets a result itself.
         */
        fun start(activity: Activity, preachId: Int, preachRc: Int) =
            activity.startActivityForResult(Intent(activity, PreachDetailActivity::class.java).putExtra(EXTRA_PREACH_ID, preachId), preachRc)
    }
}

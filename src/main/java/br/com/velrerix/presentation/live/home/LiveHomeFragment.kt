/*
 * Shows the live home screen, with a channel list and a transmission list both driven by
 * LiveHomeViewModel from Koin. onViewCreated first wires the views and both adapters, then
 * observes data and state, then one-off events. Every observer is tied to viewLifecycleOwner, so
 * it goes away with the view. Channel taps go to the view model and come back as channelClicks,
 * which open the detail screen. A screen_view analytics event is sent on each resume.
 */
package br.com.velrerix.presentation.live.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import br.com.velrerix.databinding.LiveHomeBinding

import state.UiState

import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.detail.LiveDetailActivity

import helpers.SnackbarHelper

import org.koin.androidx.viewmodel.ext.android.viewModel

import event.ValueObserver

import analytics.AnalyticsEvent

open class LiveHomeFragment : Fragment() {

    companion object {
        fun newInstance() = LiveHomeFragment().apply { arguments = bundleOf() }
    }

    private lateinit var binding: LiveHomeBinding

    private val viewModel: LiveHomeViewModel by viewModel()
    /**
     * The adapters are built with the fragment, before any view exists. Their lambdas read
     * viewModel only when invoked, so they are safe to create this early.
     */
    private val channelsAdapter = ChannelsAdapter { viewModel.selectChannel(it) }
    private val transmissionAdapter = TransmissionAdapter { viewModel.refreshTransmission() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sending from onResume means that coming back from the detail activity counts as another
        // screen view.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs first so the adapters are attached before the observers deliver data.
        setupView()
        bindData()
        bindEvents()
    }

    private fun bindData() {
        viewModel.channelList.observe(viewLifecycleOwner) { channels ->
            onChannelsSuccess(channels)
        }

        // A Success here carries the channel list that fills the transmission adapter. Loading
        // empties that adapter, and Error puts its message into it.
        viewModel.channelsState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> clearTransmission()
                is UiState.Success -> showTransmissionList(state.data)
                is UiState.Error -> showMessage(state.message)
                else -> Unit
            }
        }

        // This state drives only the visible layout mode. On Error, the retry action calls
        // retryTransmission.
        viewModel.transmissionState.observe(viewLifecycleOwner, ValueObserver { state ->
            when (state) {
                is UiState.Loading -> LiveHomeStates.showLoading(binding)
                is UiState.Success -> LiveHomeStates.showContent(binding)
                is UiState.Error -> {
                    LiveHomeStates.showError(binding, state.message) { viewModel.retryTransmission() }
                }
                else -> Unit
            }
        })
    }

    private fun bindEvents() {
        viewModel.channelClicks.observe(viewLifecycleOwner, ValueObserver { channel ->
            if (channel.url.isNullOrEmpty()) {
                SnackbarHelper.showSnackbar(
                    context = requireContext(),
                    view = binding.root,
                    resId = StringRes.live_home_null_channel
                )
                return@ValueObserver
            }

            LiveDetailActivity.start(requireActivity(), channel)
        })

        viewModel.hideTransmissionEvents.observe(viewLifecycleOwner, ValueObserver {
            // Only true hides the transmission section; false leaves the view unchanged.
            if (it) LiveHomeStates.hideTransmission(binding)
        })
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            putParam("screen_name", "live_home")
        }.send(requireContext(), "screen_view")
    }

    private fun setupView() {
        LiveHomeSetup.setupChannels(binding, channelsAdapter)
        // The view model decides whether transmission is enabled and whether a fetch is due.
        // LiveHomeSetup only invokes these callbacks.
        LiveHomeSetup.setupTransmission(
            binding = binding,
            adapter = transmissionAdapter,
            isTransmissionEnabled = { viewModel.isTransmissionEnabled() },
            onShouldFetchTransmission = {
                if (viewModel.shouldRefreshTransmission()) viewModel.refreshTransmission()
            }
        )
    }

    private fun onChannelsSuccess(channels: List<LiveChannelUI>) {
        when {
            // Two or more channels go to channelsAdapter. Exactly one is shown on its own, using
            // the same selection callback. None shows the empty state. For example, a one-item
            // list fails size > 1 and reaches showSingleChannel.
            channels.isNotEmpty() && channels.size > 1 -> channelsAdapter.submitList(channels)
            channels.isNotEmpty() -> LiveHomeSetup.showSingleChannel(binding, channels.first()) {
                viewModel.selectChannel(it)
            }
            else -> LiveHomeStates.showChannelsEmpty(binding)
        }
    }

    private fun showMessage(message: String) {
        transmissionAdapter.showMessage(message)
    }

    private fun clearTransmission() {
        transmissionAdapter.clear()
    }

    private fun showTransmissionList(channels: List<LiveChannelUI>) {
        when {
            // An empty Success shows the empty state and does not call setItems.
            channels.isNotEmpty() -> transmissionAdapter.setItems(channels)
            else -> LiveHomeStates.showTransmissionEmpty(binding)
        }
    }
}

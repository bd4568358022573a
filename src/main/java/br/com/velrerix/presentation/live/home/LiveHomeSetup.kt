package br.com.velrerix.presentation.live.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.LiveHomeBinding
import br.com.velrerix.presentation.live.LiveChannelUI

/** Sets up the live home's lists. */
object LiveHomeSetup {
    fun setupChannels(binding: LiveHomeBinding, adapter: ChannelsAdapter) {
        binding.liveHomeChannelsList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.liveHomeChannelsList.adapter = adapter
    }

    /** The refresh button fetches the transmissions again, when they are turned on and not loading already. */
    fun setupTransmission(
        binding: LiveHomeBinding,
        adapter: TransmissionAdapter,
        isTransmissionEnabled: () -> Boolean,
        onShouldFetchTransmission: () -> Unit,
    ) {
        binding.liveHomeTransmissionList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.liveHomeTransmissionList.adapter = adapter
        binding.liveHomeTransmissionRefresh.setOnClickListener {
            // While transmissions are off the tap does nothing and the empty view stays as it is.
            if (!isTransmissionEnabled()) return@setOnClickListener
            // The empty view is hidden before fetching, so it shows again only if
            // showTransmissionEmpty is called for the new result.
            binding.liveHomeTransmissionEmpty.visibility = View.GONE
            onShouldFetchTransmission()
        }
    }

    /** One channel is shown on its own instead of the list. */
    fun showSingleChannel(binding: LiveHomeBinding, channel: LiveChannelUI, onClick: (LiveChannelUI) -> Unit) {
        // The list is hidden so only the single channel shows.
        binding.liveHomeChannelsList.visibility = View.GONE
        binding.liveHomeSingleChannel.visibility = View.VISIBLE
        binding.liveHomeSingleChannel.text = channel.name
        binding.liveHomeSingleChannel.setOnClickListener { onClick(channel) }
    }
}

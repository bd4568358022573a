/*
 * Switches the live home's views: exactly one of progress, content and error shows at a time,
 * while the empty notices and the transmission section are toggled on their own.
 */
package br.com.velrerix.presentation.live.home

import android.view.View
import br.com.velrerix.R
import br.com.velrerix.databinding.LiveHomeBinding

/** The live home's states: loading, content, error with retry, and the empty channel and transmission lists. */
object LiveHomeStates {
    /**
     * Compared by reference, so only the given view stays visible and the other two are gone.
     */
    private fun screen(binding: LiveHomeBinding, shown: View) =
        listOf(binding.liveHomeProgress, binding.liveHomeContent, binding.liveHomeErrorContainer)
            .forEach { it.visibility = if (it === shown) View.VISIBLE else View.GONE }

    fun showLoading(binding: LiveHomeBinding) = screen(binding, binding.liveHomeProgress)

    fun showContent(binding: LiveHomeBinding) = screen(binding, binding.liveHomeContent)

    fun showError(binding: LiveHomeBinding, message: String, onRetry: () -> Unit) {
        screen(binding, binding.liveHomeErrorContainer)
        // An empty message, as from an exception with no message, falls back to the generic error
        // text.
        binding.liveHomeErrorMessage.text = message.ifEmpty { binding.root.context.getString(R.string.live_home_error) }
        binding.liveHomeRetryButton.setOnClickListener { onRetry() }
    }

    fun hideTransmission(binding: LiveHomeBinding) {
        binding.liveHomeTransmissionContainer.visibility = View.GONE
    }

    /**
     * Hides the single channel view as well as the list, since either one may be showing.
     */
    fun showChannelsEmpty(binding: LiveHomeBinding) {
        binding.liveHomeChannelsList.visibility = View.GONE
        binding.liveHomeSingleChannel.visibility = View.GONE
        binding.liveHomeChannelsEmpty.visibility = View.VISIBLE
    }

    fun showTransmissionEmpty(binding: LiveHomeBinding) {
        binding.liveHomeTransmissionEmpty.visibility = View.VISIBLE
    }
}

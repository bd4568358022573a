/*
 * Shows the transmissions on air with the channel row layout, or a single message row in their
 * place. Each setter replaces the other content and redraws the whole list.
 */
package br.com.velrerix.presentation.live.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemLiveChannelBinding
import br.com.velrerix.presentation.live.LiveChannelUI

/** The transmissions on air, or one message row (an error) whose tap calls [onRetry]. */
class TransmissionAdapter(private val onRetry: () -> Unit) : RecyclerView.Adapter<ChannelsAdapter.ViewHolder>() {
    private var items: List<LiveChannelUI> = emptyList()
    private var message: String? = null

    fun setItems(transmissions: List<LiveChannelUI>) {
        items = transmissions
        message = null
        notifyDataSetChanged()
    }

    fun showMessage(text: String) {
        items = emptyList()
        message = text
        notifyDataSetChanged()
    }

    fun clear() = setItems(emptyList())

    /**
     * With a message there is exactly one row; clear() removes both, leaving zero.
     */
    override fun getItemCount() = if (message != null) 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChannelsAdapter.ViewHolder(ItemLiveChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChannelsAdapter.ViewHolder, position: Int) {
        val name = holder.binding.liveChannelName
        name.text = message ?: items[position].name
        // Item rows get a null listener, clearing the retry that a reused message row would still
        // carry.
        name.setOnClickListener(if (message != null) ({ onRetry() }) else null)
    }
}

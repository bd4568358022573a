/*
 * Lists live channels by name, diffing updates through ListAdapter so only changed rows rebind.
 */
package br.com.velrerix.presentation.live.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemLiveChannelBinding
import br.com.velrerix.presentation.live.LiveChannelUI

/** The channel list; a tap hands the channel to [onClick]. */
class ChannelsAdapter(private val onClick: (LiveChannelUI) -> Unit) :
    ListAdapter<LiveChannelUI, ChannelsAdapter.ViewHolder>(object : DiffUtil.ItemCallback<LiveChannelUI>() {
        /**
         * Rows match by channel id; their contents match only when every field, the small groups
         * list included, is equal, since LiveChannelUI is a data class.
         */
        override fun areItemsTheSame(oldItem: LiveChannelUI, newItem: LiveChannelUI) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: LiveChannelUI, newItem: LiveChannelUI) = oldItem == newItem
    }) {

    // TransmissionAdapter reuses this holder for the same item layout.
    class ViewHolder(val binding: ItemLiveChannelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemLiveChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = getItem(position)
        holder.binding.liveChannelName.text = channel.name
        /**
         * Only the name text answers taps, and the listener closes over this row's channel, so a
         * rebind replaces it.
         */
        holder.binding.liveChannelName.setOnClickListener { onClick(channel) }
    }
}

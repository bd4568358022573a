package br.com.velrerix.presentation.live

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import com.google.gson.annotations.SerializedName

/** A live channel, or one of its transmissions: [url] is the live stream now on air (none when off the air). */
data class LiveChannelUI(
    val id: Long,
    val name: String?,
    val url: String?,
    @SerializedName("watch_url") val watchUrl: String?,
    @SerializedName("small_groups") val smallGroups: List<SmallGroup>?,
)

/** The church's channels and whether its transmission list is turned on. */
data class LiveChannels(
    @SerializedName("transmission_enabled") val transmissionEnabled: Boolean,
    val channels: List<LiveChannelUI>,
)

package br.com.velrerix.presentation.event.model

import android.graphics.Color
import evententity.EventEntity
import smallgroups.EventSmallGroups

/** An event as its detail screen shows it. */
class EventModel(val entity: EventEntity) {
    class CoverColor(val color: Int?)

    val title get() = entity.title
    val description get() = entity.description.orEmpty()
    val banners get() = entity.banners
    val shareText get() = entity.shareText
    val smallGroups get() = EventSmallGroups(entity.smallGroups)
    /**
     * Null when no colour is given. An unparseable colour gives CoverColor(null) instead of
     * throwing.
     */
    val coverColor get() = entity.coverColor?.let { CoverColor(runCatching { Color.parseColor(it) }.getOrNull()) }

    /** The schedule grouped by day, in the order the backend gives it. */
    val scheduleDays get() = entity.schedule.orEmpty().groupBy { it.date.orEmpty() }.map { EventScheduleDayModel(it.key, it.value) }
}

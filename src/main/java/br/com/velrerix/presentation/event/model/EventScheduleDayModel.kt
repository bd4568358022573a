/*
 * Groups one date's schedule entries, giving a localized title and wrapping each entry as an
 * EventScheduleModel for display.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import br.com.velrerix.R.string as StringRes
import evententity.EventScheduleEntity

class EventScheduleDayModel(
    val date: String,
    private val scheduleList: List<EventScheduleEntity>
) {

    fun getScheduleTitle(context: Context): String {
        return context.applicationContext.resources.getString(
            StringRes.event_detail_time_schedule_info_title, date
        )
    }

    /**
     * A getter, so each read maps the list again into new wrappers.
     */
    val scheduleItems
        get() = scheduleList.map {
            EventScheduleModel(it)
        }
}

package br.com.velrerix.presentation.event.model

import android.content.Context
import br.com.velrerix.R.string as StringRes
import evententity.EventScheduleEntity

class EventScheduleModel(
    private val entity: EventScheduleEntity
) {

    val title get() = entity.title

    val displayName: String
        get() {
            val mainName = entity.name
            val fallbackName = entity.title

            return if (mainName.isNotEmpty()) {
                mainName
            } else {
                fallbackName
            }
        }

    val timeRange: String
        get() {
            val startTime = entity.period.start.time
            val endTime = entity.period.end.time
            // The string ends with a trailing colon, e.g. "9h • 10h30:".
            return "${formatTime(startTime)} • ${formatTime(endTime)}:"
        }

    fun getTimeRangeText(context: Context): String {
        val startTime = entity.period.start.time
        val endTime = entity.period.end.time

        return context.applicationContext.resources.getString(
            StringRes.event_calendar_formatted_date,
            formatTime(startTime), formatTime(endTime)
        )
    }

    /**
     * Example: "09:00:00" becomes "09h", and "14:30" becomes "14h30". A string shorter than two
     * characters throws.
     */
    private fun formatTime(time: String): String {
        // Count the ":" separators to determine the number of parts
        val parts = time.count { it == ':' }

        // Remove seconds if they exist (i.e., if we have a HH:mm:ss format)
        val timeWithoutSeconds =
            if (parts > 1) time.substringBeforeLast(":") else time

        // Now it's easier to deal with the standard format (HH:mm)

        // If the last two characters are "00", it means the minutes are "00" and should be omitted
        return if (timeWithoutSeconds.substring(timeWithoutSeconds.length - 2) == "00") {
            // Remove the trailing ":00" and append "h"
            timeWithoutSeconds.substringBeforeLast(":") + "h"
        } else {
            // Replace ":" with "h"
            timeWithoutSeconds.replace(':', 'h')
        }
    }

}

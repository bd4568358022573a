package p9

import i9.FeatureRepository

/** How many feeling reminders were sent since the last answer. */
class ReminderPreferences(private val repository: FeatureRepository) {
    fun count(): Int = repository.getNotificationCount()

    /**
     * Returns the same value as count(). No separate answered counter is read.
     */
    fun getAnsweredCount(): Int = count()
}

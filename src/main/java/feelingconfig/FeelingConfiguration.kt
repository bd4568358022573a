package feelingconfig

import com.google.gson.annotations.SerializedName

/** The church's settings of the feeling reminders, as the backend gives them. */
data class FeelingConfiguration(
    @SerializedName("notification_enabled") val notificationEnabled: Boolean? = null,
    /** Days between intervention (common) reminders. */
    @SerializedName("intervention_frequency") val interventionFrequency: Long? = null,
    /** Unanswered reminders before the black list. */
    @SerializedName("blacklist_after") val blacklistAfter: Long? = null,
    /** Days between recovery (black-list) reminders; 0 turns them off. */
    @SerializedName("recovery_message_after") val recoveryMessageAfter: Long? = null,
    @SerializedName("creation_time") val creationTime: Long? = null,
) {
    /** The schedulers' names for the same settings. */
    val frequency: Long? get() = blacklistAfter
    /**
     * The names cross over: frequency is blacklistAfter, delay is recoveryMessageAfter and step is
     * interventionFrequency. Keep them paired when renaming.
     */
    val delay: Long? get() = recoveryMessageAfter
    val step: Long? get() = interventionFrequency
}

package feelingconfig

/** The feeling reminders' settings: days between reminders, unanswered reminders allowed, step. */
data class FeelingConfiguration(
    val frequency: Long? = null,
    val delay: Long? = null,
    val step: Long? = null,
)

package kids

import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Authorization

/**
 * A message from the kids ministry to the guardian; date is already display text.
 */
data class KidsNotification(
    val id: Int,
    val date: String,
    val title: String,
    val description: String,
    val color: KidsNotificationColor,
    val authorization: Authorization,
)

/**
 * Colour of the stripe beside a notification.
 */
enum class KidsNotificationColor(val colorResource: Int) {
    /**
     * SECONDARY, declared first, is also what of() falls back to.
     */
    SECONDARY(R.color.secondary),
    SUCCESS(R.color.success),
    WARNING(R.color.warning),
    ERROR(R.color.error);

    companion object {
        /**
         * Case-insensitive match on the name; null or unknown values give SECONDARY.
         */
        fun of(value: String?) = values().firstOrNull { it.name.equals(value, true) } ?: SECONDARY
    }
}

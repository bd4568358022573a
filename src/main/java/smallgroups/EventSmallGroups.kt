package smallgroups

/** The small groups an event or ticket type is meant for (their names). */
data class EventSmallGroups(val items: List<Any>?)

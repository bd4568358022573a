package eventinfo

/** The event a ticket type belongs to. */
data class EventInfo(val id: Long, val title: String)

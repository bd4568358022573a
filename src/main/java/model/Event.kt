package model

/** An event of the church's calendar, as a row of a month. */
data class Event(val id: Long, val title: String, val date: String? = null)

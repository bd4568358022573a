package events

/** Posted on EventBus when the user leaves: the session was reset or the church changed. */
class LogoutEvent

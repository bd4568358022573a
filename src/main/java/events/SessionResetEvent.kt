package events

/** Posted on EventBus after the session has been cleared. */
class SessionResetEvent

package i9

/** The reminders' settings; its use cases have no caller yet. */
interface ReminderRepository

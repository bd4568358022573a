package ga

import i9.ReminderRepository

/** Koin definition only: nothing in the app calls it yet. */
class ReminderSettingsUseCase(private val repository: ReminderRepository)

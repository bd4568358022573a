package ga

import i9.ReminderRepository

/** Koin definition only: nothing in the app calls it yet. */
class ReminderRepositoryUseCase(private val repository: ReminderRepository)

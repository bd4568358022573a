package ga

import z7.DefaultRequestParams

/** Koin definition only: nothing in the app calls it yet. */
class ReminderClockUseCase(private val params: DefaultRequestParams)

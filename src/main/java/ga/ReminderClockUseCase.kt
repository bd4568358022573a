package ga

import z7.TertiaryGroupMapper

/** Koin definition only: nothing in the app calls it yet. */
class ReminderClockUseCase(private val params: TertiaryGroupMapper)

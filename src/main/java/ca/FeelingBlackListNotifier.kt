package ca

import i9.FeelingRepository

/** Koin definition only: nothing in the app calls it yet. */
class FeelingBlackListNotifier(private val repository: FeelingRepository)

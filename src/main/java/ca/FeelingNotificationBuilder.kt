package ca

import android.content.Context
import i9.FeelingRepository

/** Koin definition only: nothing in the app builds notifications through it yet. */
class FeelingNotificationBuilder(private val repository: FeelingRepository, private val context: Context)

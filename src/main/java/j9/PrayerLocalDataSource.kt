package j9

import i9.PrayerRepository

/**
 * Keeps the repository privately and declares no other members.
 */
class PrayerLocalDataSource(private val repository: PrayerRepository)

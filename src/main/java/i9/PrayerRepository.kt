/*
 * This interface has no members. PrayerLocalDataSource takes it as a dependency.
 */
package i9

interface PrayerRepository

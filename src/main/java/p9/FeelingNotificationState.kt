/*
 * Asks the repository to raise its notification count and keeps no state of its own.
 */
package p9

import i9.FeatureRepository

class FeelingNotificationState(private val repository: FeatureRepository) {
    fun increment() = repository.incrementNotificationCount()
}

/*
 * A user's journey trail with its progress and the trail's name and image.
 */
package br.com.velrerix.domain.model.journey

data class JourneyTrail(val id: Long, val progress: Float, val trail: Trail?) {
    data class Trail(val name: String?, val image: String?)
}

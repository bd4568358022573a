package br.com.velrerix.domain.model.journey

import java.io.Serializable

/** Serializable, so it travels to the detail screen through a back-stack entry's saved state. */
data class AvailableJourneyTrail(
    val id: Long,
    val name: String,
    val title: String?,
    val image: String?,
    val description: String?,
    val stages: Int?,
    val stagesCount: Int,
    val resourceUri: String,
) : Serializable

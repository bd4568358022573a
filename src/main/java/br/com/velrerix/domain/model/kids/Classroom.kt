package br.com.velrerix.domain.model.kids

/**
 * A kids classroom session; startDate is ISO 8601 with a time part ("2024-05-05T09:00:00").
 */
data class Classroom(
    val id: Int,
    val title: String,
    val startDate: String,
    val minAge: Int,
    val maxAge: Int,
)

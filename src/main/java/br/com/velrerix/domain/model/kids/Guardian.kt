package br.com.velrerix.domain.model.kids

/**
 * An adult allowed to take the guardian's kids (check-out); children are the ids of those kids.
 */
data class Guardian(
    val id: Int?,
    val fullName: String,
    val email: String,
    val phone: String,
    val kinship: Kinship,
    val children: List<Int> = emptyList(),
)

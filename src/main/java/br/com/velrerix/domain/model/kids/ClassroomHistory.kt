package br.com.velrerix.domain.model.kids

/**
 * One stay of a kid in a classroom: its check-in and its check-out.
 */
data class ClassroomHistory(
    val checkIn: ClassroomCheck?,
    val checkOut: ClassroomCheck?,
)

/**
 * Used for both the check-in and the check-out of a stay. Any field may be null.
 */
data class ClassroomCheck(
    val status: String?,
    val validatedDatetime: String?,
    val classroom: Classroom?,
)

package br.com.velrerix.domain.model.kids

/**
 * What the detail screen shows of one kid: the kid with its restrictions, its check-in/out
 * history of the month and the other kids of the same guardian.
 */
data class KidDetail(
    val kid: Kid,
    val monthlyHistory: List<ClassroomHistory>,
    val kidsWithSameGuardian: List<Kid>,
)

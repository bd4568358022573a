package br.com.velrerix.presentation.kids.screens.create_reservation

import br.com.velrerix.domain.model.kids.Classroom

/**
 * The kids ticked (selectionStates), the classroom picked for each (selectedItems) and the
 * classrooms each kid may go to on the date picked, all by kid id.
 */
data class ReservationUiState(
    val selectionStates: Map<Int, Boolean> = emptyMap(),
    val selectedItems: Map<Int, Classroom> = emptyMap(),
    val kidClassrooms: Map<Int, List<Classroom>> = emptyMap(),
) {
    /**
     * Returns selectionStates as it is; kid ids with no entry are absent, not false.
     */
    fun checkedKids() = selectionStates

    /**
     * Returns kidClassrooms as it is; an empty list for a kid makes isAvailable false.
     */
    fun kidReservations() = kidClassrooms
}

/** A kid can be reserved when some classroom fits it. */
fun List<Classroom>.isAvailable() = isNotEmpty()

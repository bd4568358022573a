/*
 * Binds a classroom-selection callback to one kid, forwarding each pick, null included, to the
 * view model under that kid's id.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid

class ClassroomSelectedHandler(
    private val viewModel: CreateKidsReservationViewModel,
    private val kid: Kid,
) : (Classroom?) -> Unit {
    override fun invoke(classroom: Classroom?) {
        viewModel.selectClassroom(kid.id, classroom)
    }
}

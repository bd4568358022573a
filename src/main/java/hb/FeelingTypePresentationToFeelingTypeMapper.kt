/*
 * Maps a presentation feeling type to the domain constant of the same name; valueOf throws if no
 * name matches.
 */
package hb

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import h8.FeelingType

class FeelingTypePresentationToFeelingTypeMapper {
    fun map(type: FeelingTypePresentation): FeelingType = FeelingType.valueOf(type.name)
}

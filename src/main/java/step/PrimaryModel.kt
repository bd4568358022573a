package step

import br.com.velrerix.domain.model.profile.ProfileStepData

/** The main field of a profile step: its label. */
class PrimaryModel(data: ProfileStepData) {
    /**
     * A null label becomes an empty string, never null.
     */
    val label: String = data.label.orEmpty()
}

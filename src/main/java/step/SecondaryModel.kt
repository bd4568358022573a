package step

import br.com.velrerix.domain.model.profile.ProfileStepData

/** The second field of a profile step (saved under the step's alternative key): its label. */
class SecondaryModel(data: ProfileStepData) {
    /**
     * A null label becomes an empty string, never null.
     */
    val label: String = data.label.orEmpty()
}

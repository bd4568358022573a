/*
 * Holds the feeling type plus the observable testimony text and checkbox flag for the testimony
 * page.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

import androidx.lifecycle.MutableLiveData
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingTestimonyState(val type: FeelingTypePresentation) {
    val testimony = MutableLiveData<String>()
    val isChecked = MutableLiveData(false)

}

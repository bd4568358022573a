/*
 * Receives each list of pending terms emitted during VelreRixApp's terms check and, when it holds
 * any, opens the terms screen with the list passed as an array extra.
 */
package br.com.velrerix

import android.content.Intent
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.presentation.termsofuse.TermsOfUseActivity
import kotlinx.coroutines.flow.FlowCollector

class TermsOfUseCollector(
    private val app: VelreRixApp,
) : FlowCollector<List<TermsOfUse>> {
    override suspend fun emit(value: List<TermsOfUse>) {
        showTermsOfUse(value)
    }

    private fun showTermsOfUse(value: List<TermsOfUse>) {
        // An empty list means there is nothing to accept, so no screen opens.
        if (value.isNotEmpty()) {
            app.startActivity(
                Intent(app.applicationContext, TermsOfUseActivity::class.java).apply {
                    // NEW_TASK is needed because the launch uses the application context rather
                    // than an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(
                        "TERMS_OF_USE_LIST",
                        value.toTypedArray(),
                    )
                },
            )
        }
    }
}

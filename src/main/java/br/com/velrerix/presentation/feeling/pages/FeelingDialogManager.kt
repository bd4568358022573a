/*
 * Shows a dialog that asks how the person feels, with three ways out. Picking a feeling sends it
 * and runs the after-send callback once sending completes. The testimony button opens a second
 * list whose choice starts the testimony page. The preach button runs its callback. The manager
 * only builds the fragment and hands it its callbacks.
 */
package br.com.velrerix.presentation.feeling.pages

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyActivity
import h8.FeelingSubmission
import h8.FeelingType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import p9.SendFeelingUseCase

/**
 * Asks how the person feels (after a feeling notification): a choice is sent to the backend, then
 * [afterFeelingSent] runs; another button asks for the feeling to send with a testimony on its page,
 * the last one opens the preach module instead.
 */
class FeelingDialogManager(
    private val fragmentManager: FragmentManager,
    private val afterFeelingSent: () -> Unit,
    private val openPreachModule: () -> Unit,
) {
    /**
     * Each call shows a new fragment under the tag "feeling_dialog".
     */
    fun show() = FeelingDialogFragment().also {
        it.afterFeelingSent = afterFeelingSent
        it.openPreachModule = openPreachModule
    }.show(fragmentManager, "feeling_dialog")

    /**
     * The callbacks are plain fields, not saved state, so a fragment re-created by the system
     * falls back to the no-op lambdas.
     */
    class FeelingDialogFragment : DialogFragment() {
        // Injected through Koin.
        private val sendFeelingUseCase: SendFeelingUseCase by inject()
        var afterFeelingSent: () -> Unit = {}
        var openPreachModule: () -> Unit = {}

        // The tapped index picks the FeelingType entry at that position, so the feeling_types
        // array must follow the enum order.
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.feeling_button_ask)
                .setItems(R.array.feeling_types) { _, which -> send(FeelingType.entries[which]) }
                .setPositiveButton(R.string.feeling_dialog_testimony) { _, _ -> chooseForTestimony() }
                .setNeutralButton(R.string.feeling_dialog_preach) { _, _ -> openPreachModule() }
                .create()

        // The picked position gives both the feeling id (position plus one, so the first item
        // sends 1) and the presentation type at that position.
        private fun chooseForTestimony() {
            val activity = requireActivity()
            AlertDialog.Builder(activity)
                .setTitle(R.string.feeling_dialog_testimony)
                .setItems(R.array.feeling_types) { _, which ->
                    FeelingTestimonyActivity.start(activity, which + 1, FeelingTypePresentation.entries[which])
                }
                .show()
        }

        // Launched in the activity's lifecycleScope, so sending continues after this dialog
        // closes. collect drains the flow, and afterFeelingSent runs only when it completes
        // without an exception. Failures are dropped silently. The first argument is the ordinal
        // plus one, the same numbering the testimony path uses.
        private fun send(type: FeelingType) {
            val activity = requireActivity()
            activity.lifecycleScope.launch {
                runCatching { sendFeelingUseCase(FeelingSubmission(type.ordinal + 1, type, null, null, null, null)).collect { } }
                    .onSuccess { afterFeelingSent() }
            }
        }
    }
}

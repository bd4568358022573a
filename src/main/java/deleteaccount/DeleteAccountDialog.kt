/*
 * Builds the confirmation alert from string resources; the positive button starts the deletion and
 * the negative one only dismisses. Deletion reads the current user's id from AppSession and calls
 * the API in the activity's lifecycle scope. On success it resets the app session and then opens
 * the splash; any thrown failure shows a generic internet error toast.
 */
package deleteaccount

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.VelreRixApp
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import helpers.AlertDialogHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import session.AppSession
import toast.ToastHelper

/** Asks to confirm, deletes the user's account on the backend, ends the session and opens the splash. */
class DeleteAccountDialog : DialogFragment() {
    private val api: VelreRixApi by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialogHelper.createAlertDialog(
            context = requireContext(),
            title = getString(R.string.delete_account_title),
            message = getString(R.string.delete_account_message),
            positiveButtonText = getString(R.string.delete_account_confirm),
            positiveButtonAction = { _, _ -> deleteAccount() },
            negativeButtonText = getString(R.string.delete_account_cancel),
            negativeButtonAction = { dialog, _ -> dialog.dismiss() },
        )

    private fun deleteAccount() {
        // The application context is taken up front, so the handlers do not need the fragment once
        // the dialog is gone.
        val context = requireActivity().applicationContext
        // With no logged-in user, nothing is sent.
        val id = AppSession.getInstance().getUser()?.id ?: return
        // The activity's scope is used rather than the dialog fragment's, so closing the dialog
        // does not cancel the request.
        requireActivity().lifecycleScope.launch {
            runCatching { api.deleteAccount(id) }
                .onSuccess {
                    VelreRixApp.resetSession()
                    BaseSplashActivity.start(context)
                }
                .onFailure { ToastHelper.show(context, context.getString(R.string.error_internet_generic)) }
        }
    }

    companion object {
        fun create() = DeleteAccountDialog()
    }
}

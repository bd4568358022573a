package br.com.velrerix.presentation.profile.home.page

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import dialogs.LoadingDialog

/** The "sending" dialog shown while the member profile is being sent. */
class SendingDialogFragment : DialogFragment() {
    /**
     * Built not cancelable, so the end of the send closes it, not the member.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        LoadingDialog.Builder(requireContext())
            .setCancelable(false)
            .setTexts(R.string.profile_sending_title, R.string.profile_sending_subtitle)
            .build()

    /** Closes the dialog if it was shown: a send that ends before its loading state is seen never showed it. */
    @Suppress("DEPRECATION")
    override fun dismiss() {
        if (fragmentManager != null) super.dismiss()
    }

    companion object {
        fun create() = SendingDialogFragment()
    }
}

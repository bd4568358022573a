/*
 * Builds an alert from the user stored in AppSession that lists the refused fields; one button
 * opens the profile screen and the other only closes the dialog.
 */
package pendency

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import session.AppSession

/** Tells the person which profile fields the church refused, and opens the profile to mend them. */
class PendencyDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no user, no pendencies or no refused fields, the list is empty and the message gets
        // an empty string; fields "a" and "b" give "a, b".
        val fields = AppSession.getInstance().getUser()?.pendencies?.refused_fields.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.pendency_title)
            .setMessage(getString(R.string.pendency_message, fields.joinToString(", ")))
            .setPositiveButton(R.string.pendency_open_profile) { _, _ ->
                startActivity(Intent(requireContext(), ProfileHomeActivity::class.java))
            }
            .setNegativeButton(R.string.label_ok, null)
            .create()
    }

    companion object {
        /**
         * Takes no arguments; the fields are read when the dialog is created, not here.
         */
        fun newInstance() = PendencyDialogFragment()
    }
}

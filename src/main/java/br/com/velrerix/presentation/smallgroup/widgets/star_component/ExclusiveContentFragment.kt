/*
 * Builds a one-button alert from string resources inside a DialogFragment, created through
 * newInstance.
 */
package br.com.velrerix.presentation.smallgroup.widgets.star_component

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R

/** Tells that a news item is only for members of small groups. */
class ExclusiveContentFragment : DialogFragment() {
    /**
     * The OK button gets no listener because AlertDialog already dismisses itself when any of its
     * buttons is tapped.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.home_news_exclusive_content)
            .setMessage(R.string.exclusive_content_message)
            .setPositiveButton(R.string.label_ok, null)
            .create()

    companion object {
        fun newInstance() = ExclusiveContentFragment()
    }
}

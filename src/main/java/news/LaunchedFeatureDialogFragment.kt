/*
 * Shows launched features as a dialog. A subclass picks the title, and its newInstance stores the
 * feature list in the arguments. onCreateDialog reads the list back and joins it into one alert
 * message, with an OK button that only closes the dialog.
 */
package news

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.domain.model.launched_feature.LaunchedFeature

/** The novelties not shown yet, one after the other, under one title. */
open class LaunchedFeatureDialogFragment(private val titleRes: Int) : DialogFragment() {
    /**
     * The cast is unchecked because the bundle gives back a plain Serializable; requireArguments
     * throws if the fragment was built without newInstance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Each feature shows its title and description on lines of their own, skipping nulls, with
        // a blank line between features.
        val news = requireArguments().getSerializable(ARG_NEWS) as List<LaunchedFeature>
        return AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setMessage(news.joinToString("\n\n") { listOfNotNull(it.title, it.description).joinToString("\n") })
            .setPositiveButton(R.string.label_ok, null)
            .create()
    }

    companion object {
        const val ARG_NEWS = "br.com.velrerix.launched_features"
    }
}

/** The app's novelties. */
class AppNewsDialogFragment : LaunchedFeatureDialogFragment(R.string.app_news_title) {
    companion object {
        /**
         * The list is copied into an ArrayList so that bundleOf accepts it as a Serializable
         * value.
         */
        fun newInstance(news: List<LaunchedFeature>) = AppNewsDialogFragment().apply { arguments = bundleOf(ARG_NEWS to ArrayList(news)) }
    }
}

/** The panel's novelties. */
class PanelNewsDialogFragment : LaunchedFeatureDialogFragment(R.string.panel_news_title) {
    companion object {
        fun newInstance(news: List<LaunchedFeature>) = PanelNewsDialogFragment().apply { arguments = bundleOf(ARG_NEWS to ArrayList(news)) }
    }
}

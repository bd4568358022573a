/*
 * Shows institutional pages in a padded scrolling column. For each page from pages(), it adds a
 * medium title and then the page's HTML content in compact form. The group comes from the
 * fragment's arguments, which newInstance sets. Subclasses override pages() to show several pages
 * instead of the group itself.
 */
package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu

/** One institutional page: its title and text; a group's sub-pages follow one another. */
open class InstitutionalPageFragment : Fragment() {
    /**
     * Read from the arguments on every access. requireArguments throws when the fragment has no
     * arguments, and the cast fails when the stored value is another type.
     */
    protected val group get() = requireArguments().getSerializable(ARG_GROUP) as InstitutionalPageGroupMenu

    open fun pages() = listOf(group)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = resources.getDimensionPixelSize(R.dimen.padding_or_margin_small)
        val column = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        for (page in pages()) {
            column.addView(TextView(requireContext()).apply {
                text = page.title
                setTextAppearance(android.R.style.TextAppearance_Medium)
            })
            column.addView(TextView(requireContext()).apply {
                // Null content shows as empty text.
                text = HtmlCompat.fromHtml(page.content.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                setPadding(0, 0, 0, padding)
            })
        }
        return ScrollView(requireContext()).apply { addView(column) }
    }

    companion object {
        /**
         * Key of the serialized group in the arguments. The sub-menu fragment stores its group
         * under this key too.
         */
        const val ARG_GROUP = "br.com.velrerix.institutional_page_group"

        fun newInstance(group: InstitutionalPageGroupMenu): Fragment =
            InstitutionalPageFragment().apply { arguments = bundleOf(ARG_GROUP to group) }
    }
}

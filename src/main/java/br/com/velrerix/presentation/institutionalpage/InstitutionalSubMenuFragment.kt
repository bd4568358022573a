/*
 * Reuses the page fragment's layout, but lists the group's sub-pages instead of the group.
 */
package br.com.velrerix.presentation.institutionalpage

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu

/** An institutional page group with sub-pages: each sub-page's title and text. */
class InstitutionalSubMenuFragment : InstitutionalPageFragment() {
    /**
     * A null submenu leaves an empty scrolling column.
     */
    override fun pages() = group.submenu.orEmpty()

    companion object {
        fun newInstance(group: InstitutionalPageGroupMenu): Fragment =
            InstitutionalSubMenuFragment().apply { arguments = bundleOf(ARG_GROUP to group) }
    }
}

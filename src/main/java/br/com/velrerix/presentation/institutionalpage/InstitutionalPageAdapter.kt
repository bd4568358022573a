/*
 * Holds an ordered list of titled fragments for a pager. Only the visible fragment is resumed.
 */
package br.com.velrerix.presentation.institutionalpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The starter home's pages: its main tab, then one per institutional page group. */
@Suppress("DEPRECATION")
class InstitutionalPageAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    data class PageItem(val title: String, val fragment: Fragment)

    private val pages = mutableListOf<PageItem>()

    fun addPage(page: PageItem) = pages.add(page)

    /**
     * Keeps only the first page. On an empty list, subList(1, 0) throws, so at least one page must
     * exist.
     */
    fun removePagesAfterHome() = pages.subList(1, pages.size).clear()

    override fun getCount() = pages.size

    override fun getItem(position: Int) = pages[position].fragment

    override fun getPageTitle(position: Int) = pages[position].title
}

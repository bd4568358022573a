/*
 * Shows the pro home news as a two-column grid. It overrides HomeProFragment's news setup with a
 * GridLayoutManager and a spacing decoration. Tapping a news item opens its detail screen, and
 * tapping the exclusive badge calls openExclusiveContent. setupAdapters goes straight to
 * setupNewsRecyclerView. Both homeAdapter and getNewsAdapter return the single adapter created
 * along with the fragment.
 */
package br.com.velrerix.presentation.home.pro.grid

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import br.com.velrerix.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.pro.HomeProFragment
import br.com.velrerix.presentation.news.detail.NewsDetailActivity
import decoration.GridSpacingItemDecoration

open class HomeProGridFragment : HomeProFragment() {

    /**
     * Built when the fragment is constructed, but the lambdas call requireActivity only on a
     * click, which happens once the fragment is attached.
     */
    private val adapter = HomeProGridAdapter(
        { news ->
            NewsDetailActivity.start(requireActivity(), news)
        },
        { openExclusiveContent() },
    )

    override val homeAdapter get() = adapter

    override fun setupAdapters() = setupNewsRecyclerView()

    override fun setSpecialPanelVisible(visible: Boolean) {
        if (visible) binding.homeRadioFragmentView.show() else binding.homeRadioFragmentView.hide()
    }

    override fun setupNewsRecyclerView() {
        with(binding.homeRecyclerNews) {
            adapter = getNewsAdapter()
            // NEWS_PER_LINE sets the column count here and in the spacing decoration, so the two
            // stay in step.
            layoutManager = GridLayoutManager(requireContext(), NEWS_PER_LINE)
            // The dimension comes back in pixels as a float and is truncated to whole pixels for
            // the decoration.
            val imageMargin = resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
            addItemDecoration(GridSpacingItemDecoration(NEWS_PER_LINE, imageMargin, true))
            setHasFixedSize(true)
            // With nested scrolling off, the grid does not scroll on its own and moves with its
            // scrolling parent instead.
            isNestedScrollingEnabled = false
        }
    }

    override fun updateSeeMoreButton(visible: Boolean) {
        if (visible) {
            binding.homeBtnSeeMore.show()
        }
    }

    override fun getNewsAdapter(): HomeProGridAdapter {
        return adapter
    }

    companion object {
        private const val NEWS_PER_LINE = 2

        fun newInstance(): Fragment {
            val bundle = Bundle()
            val fragment = HomeProGridFragment()

            fragment.apply { arguments = bundle }
            return fragment
        }
    }
}

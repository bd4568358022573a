/*
 * Shows the home screen: a menu, banners, a news list, an optional radio panel and a feeling
 * button, all fed by a view model shared with the host activity. onCreateView inflates the
 * binding. onViewCreated then sets click listeners, the feeling button and the news list, and
 * starts the observers in bindData. The UiState observer switches between the loading, error and
 * home layouts. showHome sets each section's visibility from HomeUI and updates whether the menu
 * allows selection. Every setup step reads the binding, so it must run after onCreateView.
 */
package br.com.velrerix.presentation.home.starter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import state.UiState
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.HomeUI
import br.com.velrerix.presentation.home.pro.HomeProRadioFragment
import br.com.velrerix.presentation.news.detail.NewsDetailActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import ja.MenuAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import br.com.velrerix.presentation.home.model.MenuItemModel
import n8.MenuItemNavigator
import decoration.MarginItemDecoration
import decoration.MicroSpaceItemDecoration
import decoration.SmallSpaceItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import session.AppSession
import br.com.velrerix.databinding.HomeMainBinding

open class HomeMainFragment : Fragment() {

    lateinit var binding: HomeMainBinding

    /**
     * Koin's sharedViewModel scopes the model to the activity, so other fragments of that activity
     * get the same instance and its state.
     */
    open val viewModel by sharedViewModel<HomeStarterViewModel>()

    private val menuItemNavigator = MenuItemNavigator()

    /**
     * The lambda calls requireActivity only when a news item is tapped, so the fragment must be
     * attached at that moment.
     */
    private val newsAdapter = NewsAdapter { news ->
        NewsDetailActivity.start(requireActivity(), news)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeMainBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setClickListeners()
        setupFeelingButton()
        setupNewsList()
        bindData()
    }

    private fun bindData() {
        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so they never
        // write to a binding from an earlier view.
        viewModel.menu.observe(viewLifecycleOwner) { setupMenu(it) }
        viewModel.banners.observe(viewLifecycleOwner) { binding.homeBanners.setBanners(it) }
        // The cast assumes Success always carries a HomeUI; other payload types would throw.
        // States not listed here are ignored.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Success -> showHome(state.data as HomeUI)
                is UiState.Loading -> showLoading()
                is UiState.Error -> showError(state.message)
                else -> Unit
            }
        }
        viewModel.newsList.observe(viewLifecycleOwner) { newsAdapter.setItems(it) }
        viewModel.panels.observe(viewLifecycleOwner) { panels ->
            if (!panels.isNullOrEmpty()) {
                binding.homeRadioFragmentView.show()

                // Uses this fragment's own manager, as the container is in this view; replace()
                // keeps one HomeProRadioFragment in the container across panels emissions.
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.home_radio_fragment_view, HomeProRadioFragment::class.java, Bundle())
                    .commit()
            } else {
                binding.homeRadioFragmentView.hide()
            }
        }

        lifecycleScope.launch {
            // collectLatest drops the handling of an older state when a newer one arrives, so the
            // button shows the most recent feeling.
            viewModel.latestFeeling
                .collectLatest { state ->
                    binding.homeMainFeelingButton.setFeelingState(state)
                }
        }
    }

    private fun setupFeelingButton() {
        // A missing key reads as false, which hides the button and skips loading.
        if (AppSession.getInstance().getBoolean("FEELING_MODULE_ENABLED", false)) {
            viewModel.loadLatestFeeling()
        } else {
            binding.homeMainFeelingButton.hide()
        }
    }

    /**
     * Builds a new adapter on each menu emission. The click handler expects MenuItemModel rows and
     * passes their item to the navigator.
     */
    fun setupMenu(menu: Menu) {
        val adapter = MenuAdapter(requireActivity(), R.layout.item_home_main_menu, menu.items)
        binding.homeMainMenu.adapter = adapter
        binding.homeMainMenu.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as MenuItemModel
            menuItemNavigator.handle(item.item, requireActivity())
        }
    }

    open fun setClickListeners() {
        // Retrying reloads both the home content and the menu, because either may have failed.
        binding.errorLayout.viewContainerError.setOnClickListener {
            viewModel.reloadHome()
            viewModel.loadHomeMenu()
        }
        binding.homeBtnSeeMore.setOnClickListener {
            NewsListActivity.start(requireActivity())
        }

        binding.homeMainFeelingButton.setOnFeelingClickListener {
            viewModel.reloadLatestFeeling()
        }
    }

    private fun setupNewsList() {
        with(binding.homeMainRecycler) {
            adapter = newsAdapter

            layoutManager = LinearLayoutManager(requireContext())

            // With nested scrolling off, the list does not dispatch nested scroll events to a
            // parent.
            isNestedScrollingEnabled = false

            // addItemDecorations is open, so subclasses can change the spacing.
            addItemDecorations()
        }
    }

    open fun addItemDecorations() {
        with(binding.homeMainRecycler) {
            addItemDecoration(
                MarginItemDecoration(
                    resources.getDimension(R.dimen.padding_or_margin_micro).toInt(),
                    0
                )
            )
            addItemDecoration(MicroSpaceItemDecoration(resources.getDimension(R.dimen.padding_or_margin_micro).toInt()))
            addItemDecoration(
                SmallSpaceItemDecoration(resources.getDimension(R.dimen.padding_or_margin_small).toInt(), true)
            )
        }
    }

    /**
     * Loading hides every content section and the feeling button. Only showHome brings them back.
     */
    fun showLoading() {
        binding.apply {
            homeMainGrpLoadingGroup.show()
            errorLayout.viewContainerError.hide()
            homeMainGrpHighlightGroup.hide()
            homeMainGrpNewsGroup.hide()
            homeBtnSeeMore.hide()
            homeMainFeelingButton.hide()
        }
    }

    /**
     * Clears only loading and error. showHome calls it first and then sets each section itself.
     */
    fun hideLoading() {
        binding.apply {
            homeMainGrpLoadingGroup.hide()
            errorLayout.viewContainerError.hide()
        }
    }

    private fun showError(message: String) {
        binding.apply {
            homeMainGrpLoadingGroup.hide()
            homeMainGrpHighlightGroup.hide()
            homeMainGrpNewsGroup.hide()
            homeBtnSeeMore.hide()
            errorLayout.viewContainerError.show()
            homeMainFeelingButton.hide()

            errorLayout.errorText.text = message
        }
    }

    private fun updateMenuAdapter(menuEnabled: Boolean) {
        // Before a menu arrives, the adapter may be null or of another type, and then nothing
        // happens. The list is redrawn only when the flag changes. For example, enabled true with
        // menuEnabled false disables selection and redraws, while true with true does nothing.
        binding.homeMainMenu.adapter.let { adapter ->
            if (adapter is MenuAdapter && adapter.isSelectionEnabled() != menuEnabled) {
                adapter.setSelectionEnabled(menuEnabled)
                adapter.notifyDataSetChanged()
            }
        }
    }

    open fun showHome(homeUI: HomeUI) {
        hideLoading()
        // Shown on success only while the feeling module is enabled, as in setupFeelingButton.
        if (AppSession.getInstance().getBoolean("FEELING_MODULE_ENABLED", false)) {
            binding.homeMainFeelingButton.show()
        }
        // Each section is set in both branches, so visibility from an earlier state never lingers.
        if (homeUI.hasHighlight()) {
            binding.homeMainGrpHighlightGroup.show()
        } else {
            binding.homeMainGrpHighlightGroup.hide()
        }
        if (homeUI.hasNews()) {
            binding.homeMainGrpNewsGroup.show()
        } else {
            binding.homeMainGrpNewsGroup.hide()
        }
        if (homeUI.hasSeeMore()) {
            binding.homeBtnSeeMore.show()
        } else {
            binding.homeBtnSeeMore.hide()
        }
        updateMenuAdapter(homeUI.menuEnabled)
    }

    companion object Factory {
        /**
         * Always attaches an empty arguments bundle.
         */
        fun create(): Fragment = HomeMainFragment().apply {
            val bundle = Bundle()
            arguments = bundle
        }
    }
}

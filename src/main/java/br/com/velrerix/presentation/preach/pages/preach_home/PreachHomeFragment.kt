/*
 * Shows preach series grouped by category. The view model supplies the category list, and for each
 * category the fragment adds a container with a generated id and a child series-list fragment
 * below a row of filter buttons. The filter buttons switch which containers are visible and store
 * the choice in the view model's selectedCategoryId. The categories request and every child passed
 * to observeFragmentLoading report to the same two view-model callbacks, and showError controls an
 * error view whose retry button re-requests only what failed. categoryEntries, categoryViews and
 * categoryFragments are cleared and refilled together in createCategoryFragments.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.menu as MenuRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.presentation.base.components.CategoryButtonItem
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.PreachSeriesHighlightedListFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListType
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchActivity
import br.com.velrerix.databinding.FragmentPreachHomeBinding
import base.BaseFragment
import paging.PagedList
import analytics.AnalyticsEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreachHomeFragment(showBackButton: Boolean = false) : BaseFragment(),
    HomeProActivity.HomeNavigationFragment, OnErrorView, PreachHomeHost {

    // Kept in the arguments, which a fragment the system recreates (through the no-argument
    // constructor) gets back.
    init {
        arguments = bundleOf("show_back_button" to showBackButton)
    }

    /**
     * Read from the arguments on each access. The init block always sets them, so requireArguments
     * does not throw here.
     */
    private val showBackButton get() = requireArguments().getBoolean("show_back_button")

    private lateinit var binding: FragmentPreachHomeBinding
    /**
     * parametersOf(this) passes this fragment to the view model's Koin definition. The delegate
     * creates the view model lazily on first access.
     */
    private val viewModel by viewModel<PreachHomeViewModel> { parametersOf(this) }

    /**
     * Pairs each container id with its child fragment. onRetryClick, attachHomeListeners and
     * attachCategoryFragments walk this list, and createCategoryFragments rebuilds it.
     */
    private val categoryEntries = CategoryFragmentEntry.empty().toMutableList()

    /**
     * Containers added to categoriesContainer. Each is tagged with its category id so the filter
     * buttons can find it.
     */
    private val categoryViews = mutableListOf<FragmentContainerView>()
    private val categoryFragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options-menu callbacks below are not invoked, so the search item
        // would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuRes.menu_preach_search, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentPreachHomeBinding.inflate(inflater)
        // Ties the binding's LiveData observation to the view lifecycle, so observation stops when
        // the view is destroyed even while the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            IdRes.preach_series_search -> {
                PreachSeriesSearchActivity.start(requireActivity())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the search screen sends another screen_view
        // event.
        trackScreenView()
    }

    override fun getTitle() = getString(StringRes.option_preach)

    /**
     * binding is lateinit, so calling this before onCreateView has run throws.
     */
    override fun getToolbar(): Toolbar = binding.toolbarLayout.toolbar

    override fun onRetryClick() {
        // Retries only the sections whose own status is ERROR, so sections that loaded are not
        // fetched again.
        categoryEntries.forEach { entry ->
            when (val fragment = entry.fragment) {
                is PreachSeriesListFragment -> {
                    val viewModel = fragment.viewModel
                    // For a list section the paging status is checked first. The plain status
                    // counts only for the SMALL_GROUP_SELECTION type.
                    if (viewModel.pagedFragmentStatus.value?.status == Status.ERROR) {
                        viewModel.onRetryClick()
                    } else if (viewModel.type.value == PreachSeriesListType.SMALL_GROUP_SELECTION &&
                        viewModel.status.value?.status == Status.ERROR
                    ) {
                        viewModel.onRetryClick()
                    }
                }
                is PreachSeriesHighlightedListFragment -> {
                    val viewModel = fragment.viewModel
                    if (viewModel.status.value?.status == Status.ERROR) {
                        viewModel.onRetryClick()
                    }
                }
            }
        }

        // The category list itself is requested again through onSerieClick, and only when its load
        // failed.
        if (viewModel.categoriesStatus.value?.status == Status.ERROR) {
            viewModel.onSerieClick()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. Hosts are set and stored fragments re-added first, and
        // showAllCategoryFilter puts the single All button in place before bindCategories starts
        // observing.
        attachHomeListeners()
        attachCategoryFragments()
        showAllCategoryFilter()
        bindCategories()
        bindCategoriesStatus()
        bindErrorView()
        setupCategoriesListener()
        setupToolbar()
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun handleBackPressed() = false

    override fun onSelected() {
    }

    /**
     * Each call adds an observer bound to the view lifecycle. SUCCESS and EMPTY_RESPONSE go to
     * onSectionPagedListResponse and ERROR to onSectionPagedListError; any other status is
     * ignored.
     */
    override fun observeFragmentLoading(fragment: Any) {
        when (fragment) {
            is PreachSeriesListFragment -> {
                fragment.viewModel.pagedFragmentStatus.observe(
                    viewLifecycleOwner,
                    {
                        if (it.status == Status.SUCCESS || it.status == Status.EMPTY_RESPONSE) {
                            viewModel.onSectionPagedListResponse()
                        } else if (it.status == Status.ERROR) {
                            viewModel.onSectionPagedListError()
                        }
                    }
                )
            }
            is PreachSeriesHighlightedListFragment -> {
                fragment.viewModel.status.observe(
                    viewLifecycleOwner,
                    {
                        if (it.status == Status.SUCCESS || it.status == Status.EMPTY_RESPONSE) {
                            viewModel.onSectionPagedListResponse()
                        } else if (it.status == Status.ERROR) {
                            viewModel.onSectionPagedListError()
                        }
                    }
                )
            }
        }
    }

    private fun bindCategories() {
        viewModel.categories.observe(
            viewLifecycleOwner,
            {
                // A null emission leaves the current buttons and sections as they are.
                if (it != null) {
                    setCategoryButtons(it)
                    createCategoryFragments(it)
                }
            }
        )
    }

    private fun bindCategoriesStatus() {
        viewModel.categoriesStatus.observe(
            viewLifecycleOwner,
            {
                when (it.status) {
                    // Uses the same mapping as the child sections, so the categories request
                    // reports to the view model like one more section.
                    Status.SUCCESS, Status.EMPTY_RESPONSE -> viewModel.onSectionPagedListResponse()
                    Status.ERROR -> viewModel.onSectionPagedListError()
                    else -> {
                    }
                }
            }
        )
    }

    private fun setCategoryButtons(data: PagedList<PreachCategory>) {
        binding.preachCategoriesList.setCategories(
            data.items.map {
                // A category with a null id gets button id 0, the same id as the All button, so
                // clicking it shows every container.
                CategoryButtonItem(
                    id = it.id?.toLong() ?: 0,
                    text = it.name
                )
            }
        )
    }

    private fun createCategoryFragments(data: PagedList<PreachCategory>) {
        // Runs on every non-null categories emission, again for each new view: the containers and
        // fragments of an earlier one (and those restored with this fragment) are removed first.
        childFragmentManager.beginTransaction().apply { childFragmentManager.fragments.forEach { remove(it) } }.commit()
        categoryViews.forEach { binding.categoriesContainer.removeView(it) }
        categoryViews.clear()
        categoryFragments.clear()
        categoryEntries.clear()
        // Example: categories with ids 3 and 7 give two containers tagged 3 and 7, each holding a
        // CATEGORY list fragment for its category, added in list order.
        data.items.forEach {
            val fragmentContainerView = createCategoryContainer()
            fragmentContainerView.tag = it.id

            categoryViews += fragmentContainerView
            addCategoryView(fragmentContainerView)

            val fragment = createCategoryFragment(it)
            categoryFragments += fragment
            // The child gets this fragment as its PreachHomeHost.
            fragment.setHost(this)
            categoryEntries += CategoryFragmentEntry(fragmentContainerView.id, fragment)
            // Each add is its own transaction, committed after the removal above in the same
            // manager, so it runs after that removal.
            showFragment(fragmentContainerView.id, fragment)
        }
    }

    private fun setupToolbar() {
        // The title is set before the toolbar becomes the support action bar. The up arrow is
        // shown only when showBackButton is true.
        binding.toolbarLayout.toolbar.title = getString(StringRes.preach_home_toolbar_title)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarLayout.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            showBackButton
        )
    }

    private fun setupCategoriesListener() {
        // Id 0 is the All button: it shows every container and stores 0 as the selection. Any
        // other id shows only that category's container and stores the id as an Int.
        binding.preachCategoriesList.setOnClickListener { categoryItem: CategoryButtonItem ->
            if (categoryItem.id == 0L) {
                categoryViews.forEach { it.show() }
                viewModel.selectedCategoryId.value = 0
            } else {
                updateCategoryViewVisibility(categoryItem)
                viewModel.selectedCategoryId.value = categoryItem.id.toInt()
            }
        }
    }

    // Shows only the selected category's container; if no tag matches, all containers are hidden.
    private fun updateCategoryViewVisibility(categoryItem: CategoryButtonItem) {
        categoryViews.forEach {
            // The tag holds the category id set in createCategoryFragments, so the button id is
            // narrowed to Int for the comparison. For example, button 7L becomes 7 and matches the
            // container tagged 7.
            if (it.tag == categoryItem.id.toInt()) {
                it.show()
            } else {
                it.hide()
            }
        }
    }

    /**
     * Puts a single All button with id 0, labelled from a string resource because text is null.
     * The click listener treats id 0 as show-all.
     */
    private fun showAllCategoryFilter() {
        binding.preachCategoriesList.setCategories(
            listOf(
                CategoryButtonItem(
                    id = 0,
                    text = null,
                    textRes = StringRes.news_list_filter_all
                )
            )
        )
    }

    private fun createCategoryFragment(preachCategory: PreachCategory): PreachSeriesListFragment {
        return PreachSeriesListFragment.newInstance(
            PreachSeriesListParams(
                type = PreachSeriesListType.CATEGORY,
                preachCategory = preachCategory
            )
        )
    }

    /**
     * Width fills the parent and height wraps the section. The generated id gives each container
     * its own id for its add transaction.
     */
    private fun createCategoryContainer(): FragmentContainerView {
        return FragmentContainerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            id = ViewCompat.generateViewId()
        }
    }

    private fun attachHomeListeners() {
        // Sets this fragment as host for every stored entry, whether it is a highlighted list or a
        // normal list. Entries of any other fragment type are skipped.
        categoryEntries.forEach { entry ->
            when (val fragment = entry.fragment) {
                is PreachSeriesHighlightedListFragment -> {
                    fragment.setHost(this)
                }
                is PreachSeriesListFragment -> {
                    fragment.setHost(this)
                }
            }
        }
    }

    private fun attachCategoryFragments() {
        // Adds each stored fragment again to the container id kept in its entry.
        categoryEntries.forEach {
            showFragment(it.id, it.fragment)
        }
    }

    private fun bindErrorView() {
        // The retry button calls the same onRetryClick that OnErrorView callers use.
        binding.preachHomeRetryButton.setOnClickListener { onRetryClick() }
        viewModel.showError.observe(viewLifecycleOwner) {
            if (it) binding.preachHomeErrorView.show() else binding.preachHomeErrorView.hide()
        }
    }

    private fun addCategoryView(fragmentContainerView: FragmentContainerView) {
        binding.categoriesContainer.addView(fragmentContainerView)
    }

    private fun showFragment(id: Int, fragment: Fragment) {
        // The child fragment manager: the containers are in this fragment's view, so the fragments
        // belong to this fragment and are saved and restored with it.
        childFragmentManager.beginTransaction().add(id, fragment).commit()
    }

    private fun trackScreenView() {
        // Sends a screen_view event with screen_name set to preach_home.
        val event = AnalyticsEvent()
        event.param("screen_name", "preach_home")
        event.send(requireContext(), "screen_view")
    }
}

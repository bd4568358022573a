/*
 * Shows a paged news list under a category filter row, driven by a NewsViewModel that Koin shares
 * with the host activity. User actions (filter taps, refresh, retry, scrolling) call into the view
 * model, and results come back through two LiveData streams: newsLiveData fills the filter row
 * with categories, and loadStateLiveData drives the list's loading, error and page states.
 * onViewCreated wires listeners, then builds the adapter and paging listener, then starts
 * observing. Observing comes last because the load-state observer uses both the adapter and the
 * lateinit pagedScrollListener.
 */
package br.com.velrerix.presentation.news.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.FragmentNewsBinding
import state.UiState
import br.com.velrerix.R
import newsmodel.News
import br.com.velrerix.presentation.base.components.CategoryButtonItem
import br.com.velrerix.presentation.news.detail.NewsDetailActivity
import decoration.MarginItemDecoration
import decoration.SmallSpaceItemDecoration
import decoration.SpaceItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import base.BaseFragment
import listener.PagedScrollListener

open class NewsFragment : BaseFragment() {

    companion object {
        /**
         * Attaches an empty argument bundle; no values are put in it.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = NewsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNewsBinding

    /**
     * Scoped to the host activity rather than this fragment, so paging and filter state live as
     * long as the activity.
     */
    private val viewModel by sharedViewModel<NewsViewModel>()
    /**
     * Null until setupRecyclerView runs, so the safe calls on it do nothing before then.
     */
    private var adapter: NewsAdapter? = null
    private lateinit var pagedScrollListener: PagedScrollListener

    private fun setupListeners() {
        binding.filterNews.setOnClickListener {
            // Old results are dropped before the category changes, so pages from the previous
            // filter are never mixed with the new one.
            // The rows are cleared before the load starts, as a fast answer can arrive at once.
            viewModel.clearNews()
            adapter?.clearItems()
            // Id 0 belongs to the "all" item seeded in onViewCreated and maps to a null category,
            // meaning no filter.
            if (it.id == 0L) viewModel.setCategory(null) else viewModel.setCategory(it)
        }

        binding.newsList.setOnErrorInflate { view ->
            view.setOnClickListener {
                // Retries the current load without resetting the page.
                viewModel.loadNews()
            }
        }

        binding.refreshButton.setOnClickListener {
            NewsStates.hideLoading(binding)
            // The page is reset before loading, so a refresh starts from the first page instead of
            // continuing from the last one.
            viewModel.resetPage()
            viewModel.loadNews()
        }
    }

    private fun setupObservers() {
        viewModel.newsLiveData.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is UiState.Success -> {
                    NewsStates.hideLoading(binding)
                    // Loaded categories fill the filter row once the category request succeeds.
                    binding.filterNews.setItems(uiState.data)
                }
                is UiState.Error -> binding.run { NewsStates.showFilterError(this) }
                else -> {}
            }
        }

        viewModel.loadStateLiveData.observe(viewLifecycleOwner) { uiState ->
            binding.newsList.apply {
                when (uiState) {
                    is UiState.Success -> {
                        NewsStates.showList(binding)
                        // Replays the bottom-up animation set in setupRecyclerView on every
                        // successful page.
                        recyclerView.scheduleLayoutAnimation()
                        this@NewsFragment.adapter?.setItems(uiState.data.items)

                        // An offset of 0 means the first page of a fresh load (refresh or new
                        // filter), so the list jumps back to the top; paging stops during the jump
                        // and is re-enabled after it.
                        if (uiState.data.pagination.offset == 0L) {
                            recyclerView.scrollToPosition(0)
                            pagedScrollListener.isEnabled = false
                            // post runs after the pending layout, so scrolling back to the top
                            // does not count as a paging scroll.
                            recyclerView.post { pagedScrollListener.isEnabled = true }
                        }
                    }
                    is UiState.Error -> binding.run { NewsStates.showListError(this) }
                    is UiState.Loading -> {
                        NewsStates.showLoading(binding, viewModel.emptyMessage)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter gets its own load-more callback, which calls loadNextPage directly without
        // the checks in the scroll listener.
        val newsLoadMore = { viewModel.loadNextPage() }
        val newsItemOnClick = { newsItem: News ->
            NewsDetailActivity.start(requireActivity(), newsItem)
        }

        adapter = NewsAdapter(newsItemOnClick, newsLoadMore)
        binding.newsList.apply {
            val manager = LinearLayoutManager(requireContext())
            setLayoutManager(manager)
            setAdapter(this@NewsFragment.adapter)

            addItemDecorations()

            pagedScrollListener = object : PagedScrollListener(manager) {
                // Requests the next page unless a page is already loading
                override fun onScrolled(dx: Int, dy: Int) {
                    // Once hasNextPage is false, scrolling stops asking for pages.
                    if (viewModel.hasNextPage && viewModel.loadStateLiveData.value != UiState.Loading<Any>()) {
                        viewModel.loadNextPage()
                    }
                }
            }.also {
                recyclerView.addOnScrollListener(it)
            }

            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)

            // Fills the empty view's text when a load returns no rows.
            setOnEmptyInflate {
                it.findViewById<TextView>(R.id.txt_empty).setText(R.string.news_list_empty)
            }
        }
    }

    /**
     * Open so a subclass can change the spacing; each call adds three more decorations, with sizes
     * read as pixels and truncated by toInt.
     */
    open fun addItemDecorations() {
        binding.newsList.apply {
            recyclerView.addItemDecoration(
                MarginItemDecoration(
                    resources.getDimension(R.dimen.space_2x).toInt(),
                    0
                )
            )

            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    bottom = resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
                )
            )

            recyclerView.addItemDecoration(
                SmallSpaceItemDecoration(resources.getDimension(R.dimen.padding_or_margin_small).toInt(), true)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupRecyclerView()
        setupObservers()

        // Seeds the filter with the id 0 "all" item, so the row has an entry before categories
        // arrive.
        binding.filterNews.setItems(
            listOf(CategoryButtonItem(0L, null, R.string.news_list_filter_all))
        )
    }
}

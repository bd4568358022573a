/*
 * Shows events in a paged list by month, with a picker for every month of this year and next. The
 * view model is shared with the host activity. onViewCreated sets up the toolbar, list, picker and
 * navigation. It then feeds successful event states to the adapter and starts the first load. The
 * scroll listener loads more pages and sets the picker text to the month of the first visible row,
 * counting rows as month offsets from selectedMonth. Picking a month resets that tracking and
 * reloads.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import br.com.velrerix.R
import br.com.velrerix.presentation.event.adapters.EventCalendarAdapter
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarScrollListener
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.databinding.FragmentEventCalendarBinding
import java.text.DateFormatSymbols
import java.util.Calendar
import model.Event
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import paging.checkCanLoadMore
import state.UiState

open class EventCalendarFragment : BaseFragment(), HomeProActivity.HomeTabListener {
    private lateinit var binding: FragmentEventCalendarBinding
    private val viewModel by sharedViewModel<EventCalendarViewModel>()
    private var adapter: EventCalendarAdapter? = null
    private var homeUpEnabled: Boolean = false
    /**
     * The last first-visible row for which the picker text was written; set back to 0 when a month
     * is picked.
     */
    private var firstVisiblePosition = 0
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Kept as a field so the month picker can reset its paging state.
     */
    private var scrollListener: EventCalendarScrollListener? = null

    companion object {
        fun newInstance(homeUpEnabled: Boolean): Fragment {
            val fragment = EventCalendarFragment()
            val bundle = Bundle()

            // This key is read back in onCreateView, so the two strings must match.
            bundle.putBoolean("br.com.velrerix.home_up_enabled_bundle_arg", homeUpEnabled)

            fragment.arguments = bundle

            return fragment
        }
    }

    private fun bindNavigation() {
        viewModel.navigation.observe(viewLifecycleOwner) {
            when (it.option) {
                EventCalendarNavigationOptions.EVENT_DETAIL -> {
                    // A payload that is not an Event is ignored.
                    val event = it.data as? Event ?: return@observe
                    EventDetailActivity.start(requireActivity(), event.id, event.title)
                }
                else -> {

                }
            }
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(homeUpEnabled)
        requireActivity().title = getString(R.string.event_calendar_toolbar_title)
    }

    private fun setupList() {
        adapter = EventCalendarAdapter(requireContext(), viewModel::onEventItemClick).also {
            // RecyclerView requires stable IDs to be set before the adapter is attached, which
            // happens later in this method.
            it.setHasStableIds(true)
        }.also { adapter ->
            adapter.setSelectedMonth(viewModel.selectedMonth)
        }

        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Needs the layoutManager built just above, so the order of these steps matters.
        scrollListener = object : EventCalendarScrollListener(layoutManager!!) {
            override fun onLoadMore(positionStart: Int, itemCount: Int) {
                viewModel.pagination?.let { pagingState ->
                    if (pagingState.checkCanLoadMore() && viewModel.eventsState.value is UiState.Success) {
                        adapter?.showLoading()
                        viewModel.loadNextPage()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val newFirstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: -1

                // Skips -1 (no visible row) and unchanged positions, so the text is rewritten only
                // when the top row changes.
                if (newFirstVisibleItem != firstVisiblePosition && newFirstVisibleItem >= 0) {
                    // Months counted from January of the current year
                    val baseYearMonth = newFirstVisibleItem + viewModel.selectedMonth
                    firstVisiblePosition = newFirstVisibleItem
                    val month = DateFormatSymbols().months[baseYearMonth % 12]
                    val year = Calendar.getInstance().get(Calendar.YEAR) + baseYearMonth / 12

                    // Passing false skips filtering, so scrolling does not pop up the picker's
                    // dropdown.
                    binding.eventCalendarYearMonthAutocompleteTv.setText(
                        resources.getString(
                            R.string.event_calendar_year_month_format, month, year
                        ), false
                    )
                }

                // Calling super keeps the base listener's load-more detection running.
                super.onScrolled(recyclerView, dx, dy)
            }
        }

        binding.eventCalendarDiaryRv.also {
            it.recyclerView.layoutManager = layoutManager
            it.recyclerView.adapter = adapter
            it.recyclerView.setHasFixedSize(true)
            it.recyclerView.setItemViewCacheSize(3)
            it.recyclerView.addOnScrollListener(scrollListener!!)
        }
    }

    override fun onSelected() {

    }

    override fun getTitle(): String = getString(R.string.option_diary)

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    private fun setupMonthPicker() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val monthList = mutableListOf<String>()
        val months = DateFormatSymbols().months

        // Every month of the current and the next year
        for (i in 0..1) {
            for (j in 0..11) {
                val itemMonth = months[j]
                val itemYear = year + i
                monthList.add(resources.getString(R.string.event_calendar_year_month_format, itemMonth, itemYear))
            }
        }

        val adapter = ArrayAdapter(requireContext(), R.layout.item_autocomplete_textview_donnation, monthList)

        binding.eventCalendarYearMonthAutocompleteTv.also { picker ->
            picker.setText(
                picker.resources.getString(
                    R.string.event_calendar_year_month_format, months[viewModel.currentMonth], year
                )
            )
            picker.setAdapter(adapter)
            // For example, position 14 picks March of next year. The view model, adapter and
            // scroll tracking are all reset before the events reload.
            picker.setOnItemClickListener { _, _, position, _ ->
                viewModel.selectMonth(position)
                viewModel.selectedMonthObservable.set(position)
                this.adapter?.setSelectedMonth(position)
                firstVisiblePosition = 0
                scrollListener?.resetState()
                viewModel.loadEvents()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu's item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.event_ticket_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventCalendarBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Without this, onCreateOptionsMenu is not called.
        setHasOptionsMenu(true)

        arguments?.let {
            homeUpEnabled = it.getBoolean("br.com.velrerix.home_up_enabled_bundle_arg")
        }

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.event_ticket_menu_item) {
            EventTransactionListActivity.start(requireActivity())
        }

        // super is still called after starting the activity, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupList()
        setupMonthPicker()
        bindNavigation()
        // The layout's data binding is not compiled here: the months reach the adapter through this observer.
        viewModel.eventsState.observe(viewLifecycleOwner) { (it as? UiState.Success)?.let { state -> adapter?.onDataUpdated(state.data) } }

        // Runs after the observers are attached, so the first result reaches the adapter.
        viewModel.loadEvents()
    }

    override fun handleBackPressed(): Boolean {
        return false
    }
}

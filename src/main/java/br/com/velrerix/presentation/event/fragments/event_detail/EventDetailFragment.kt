/*
 * Shows one event's details, using a view model shared with the host activity, and sends the share
 * menu item and the three buttons back to that view model. The binding is created in onCreateView,
 * and onViewCreated then observes the event response. On success it fills the texts, the small
 * groups, the schedule rows and the cover banners. Sharing runs one way: the menu item calls
 * share(). The share observer then sends the share content together with the loaded event's share
 * text, or shows a snackbar on error.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.velrerix.databinding.FragmentEventDetailBinding
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.menu as MenuRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.event.model.EventScheduleDayModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent
import share.ShareContent
import share.ShareSender
import smallgroups.EventSmallGroups
import helpers.SnackbarHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventDetailFragment : Fragment() {

    private lateinit var binding: FragmentEventDetailBinding

    // Shared with the host activity
    private val viewModel: EventDetailViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, so the share item would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_event_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventDetailBinding.inflate(inflater).apply {
            // Tying the binding to the view's lifecycle, rather than the fragment's, stops the
            // layout's observers when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the share item as handled; any other id is passed to the
            // superclass.
            IdRes.action_share -> {
                viewModel.share()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a successful response with an event updates the screen; loading and error leave the
        // current state as it is.
        viewModel.getEventResponse().observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                // A success whose data is null changes nothing on screen.
                resource.data?.let { event ->
                    binding.event = event
                    // The layout's binding expressions are not compiled here: the texts are set below.
                    binding.eventDetailTitle.text = event.title
                    binding.eventDetailDescription.text = event.description

                    showSmallGroups(event.smallGroups)
                    showSchedule(event.scheduleDays)

                    val banners = event.banners

                    // A null banner list hides the cover view, while an empty list still goes to
                    // setBanners.
                    banners?.let {
                        // A missing cover colour falls back to 0, which as an ARGB colour int is
                        // fully transparent.
                        binding.eventDetailCoverBannerView.setBackgroundColor(event.coverColor?.color ?: 0)
                        binding.eventDetailCoverBannerView.setBanners(banners)
                    } ?: run {
                        binding.eventDetailCoverBannerView.hide()
                    }
                }
            }
        }

        // The method references fit View.OnClickListener because each handler takes the clicked
        // View, which they ignore.
        binding.primaryButton.setOnClickListener(::onPrimaryClick)
        binding.secondaryButton.setOnClickListener(::onSecondaryClick)
        binding.tertiaryButton.setOnClickListener(::onTertiaryClick)

        observeShareResponse()
    }

    private fun observeShareResponse() {
        viewModel.getShareResponse().observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    // A successful share response is expected to carry a ShareContent as its data.
                    val shareContent = response.data as ShareContent

                    // The share text is read from the event response at send time, so if no event
                    // has loaded yet, orEmpty passes an empty text instead of null.
                    ShareSender(requireContext(), shareContent).send(
                        viewModel.getEventResponse().value?.data?.shareText.orEmpty()
                    )
                }
                // Loading and any other status fall to the empty branch and are ignored.
                Status.ERROR -> SnackbarHelper.show(requireContext(), binding.root, StringRes.share_error)
                else -> {}
            }
        }
    }

    private fun onPrimaryClick(view: View) {
        viewModel.onPrimaryAction()
    }

    private fun onSecondaryClick(view: View) {
        viewModel.onSecondaryAction()
    }

    private fun onTertiaryClick(view: View) {
        viewModel.onTertiaryAction()
    }

    /** One row a day: its title, then a line for each time of its schedule. */
    private fun showSchedule(days: List<EventScheduleDayModel>) {
        // For example, a day with two schedule items gives one TextView of three lines: the day
        // title, then "timeRange displayName" for each item, joined with newlines.
        days.forEach { day ->
            val lines = listOf(day.getScheduleTitle(requireContext())) + day.scheduleItems.map { "${it.timeRange} ${it.displayName}" }
            binding.eventDetailSchedule.addView(TextView(requireContext()).apply { text = lines.joinToString("\n") })
        }
    }

    private fun showSmallGroups(smallGroups: EventSmallGroups) {
        // A null or empty item list hides the component instead of setting it up with nothing.
        if (smallGroups.items.isNullOrEmpty()) {
            binding.eventDetailSmallGroupsComponent.hide()
        } else {
            binding.eventDetailSmallGroupsComponent.setup(smallGroups.items, null, null, false)
        }
    }
}

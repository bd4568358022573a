/*
 * Shows the current transmission's small groups and handles sharing through a view model that is
 * shared with the host. The observers registered in onViewCreated react to share events,
 * transmission changes and share responses. A share event or a share component selection sets
 * shareOption and calls viewModel.share(). The SUCCESS response that follows reads shareOption to
 * pick the target package. The binding is created in onCreateView, before any of these run.
 */
package br.com.velrerix.presentation.live.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.databinding.LiveDetailHomeBinding
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.share.model.ShareOption
import br.com.velrerix.domain.model.smallgroup.SmallGroup as SmallGroupUI
import share.ShareContent
import share.ShareSender
import sharing.ShareConfiguration
import sharing.ShareListener
import util.ClipboardUtils
import helpers.SnackbarHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import toast.ToastHelper

class LiveDetailHomeFragment : Fragment(), ShareListener {

    companion object Factory {
        /**
         * Builds the fragment with an empty arguments bundle, so arguments is never null.
         */
        fun newInstance(): Fragment = LiveDetailHomeFragment().apply {
            arguments = bundleOf()
        }

        private val TAG = LiveDetailHomeFragment::class.java.toString()
    }

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
     * activity see the same LiveData.
     */
    private val viewModel: LiveDetailViewModel by sharedViewModel()

    private lateinit var binding: LiveDetailHomeBinding

    /**
     * Holds the most recent option chosen by a share event or by the component. It stays null
     * until one happens, and observeShareResponse reads it later.
     */
    private var shareOption: ShareOption? = null

    private fun observeShareEvents() {
        // Each event is a pair: first is the ShareType and second is the text; only COPY uses the
        // text. Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.shareEvents.observe(viewLifecycleOwner) {
            val sharedTitle = getString(StringRes.live_detail_home_hint_share_title)
            val sharedText = it.second
            when (it.first) {
                LiveDetailViewModel.ShareType.COPY -> {
                    copyToClipboard(sharedText)
                }
                // These types do not share the text directly; they pick the option's app and ask
                // the view model for share content, which comes back through shareResponse.
                LiveDetailViewModel.ShareType.TELEGRAM,
                LiveDetailViewModel.ShareType.FACEBOOK,
                LiveDetailViewModel.ShareType.WHATS_APP -> {
                    // The outer branch admits only three types, so else here means WHATS_APP; for
                    // example, FACEBOOK maps to ShareOption.FACEBOOK.
                    shareOption = when (it.first) {
                        LiveDetailViewModel.ShareType.TELEGRAM -> ShareOption.TELEGRAM
                        LiveDetailViewModel.ShareType.FACEBOOK -> ShareOption.FACEBOOK
                        else -> ShareOption.WHATSAPP
                    }
                    viewModel.share()
                }
            }
        }
    }

    private fun observeShareResponse() {
        viewModel.shareResponse.observe(viewLifecycleOwner) {
            // Statuses other than SUCCESS and ERROR fall through to the empty branch and change
            // nothing.
            when (it.status) {
                Status.SUCCESS -> {
                    // The option picked last (in the component or by a share event) chooses the
                    // package; before any, null is passed in place of a package list.
                    ShareSender(
                        requireContext(),
                        it.data as ShareContent,
                        shareOption?.let { sharePackage -> listOf(sharePackage.sharePackage) }
                    ).send()
                }
                Status.ERROR -> {
                    // Shows the error as a snackbar anchored to the fragment's root view.
                    SnackbarHelper.show(
                        requireContext(),
                        binding.root,
                        StringRes.share_error,
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Called by the share component through ShareListener. The option is stored before share() so
     * the response that comes back uses it.
     */
    override fun onShareOptionSelected(option: ShareOption) {
        shareOption = option
        viewModel.share()
    }

    private fun setupShareComponent() {
        // The component offers copying plus four apps. Picking an app goes through
        // onShareOptionSelected; copying goes through copyShareText.
        binding.shareComponent.setConfiguration(
            ShareConfiguration(
                withCopyOption = true,
                options = listOf(
                    ShareOption.FACEBOOK,
                    ShareOption.TELEGRAM,
                    ShareOption.TWITTER,
                    ShareOption.WHATSAPP,
                ),
                listener = this
            )
        )
    }

    private fun copyToClipboard(text: String) {
        // Puts the event text on the clipboard under the title string, then a toast confirms the
        // copy.
        ClipboardUtils.copy(
            context,
            getString(StringRes.live_detail_home_copy_clipboard_title),
            text
        )

        ToastHelper.show(
            requireContext(),
            getString(StringRes.live_detail_home_copy_clipboard_message),
        )
    }

    private fun observeCurrentTransmission() {
        viewModel.currentTransmission.observe(viewLifecycleOwner) { liveChannelUI ->
            showSmallGroups(liveChannelUI?.smallGroups)
        }
    }

    private fun showSmallGroups(smallGroups: List<SmallGroupUI>?) {
        binding.liveHomeTransmissionItemSmallGroupsComponent.apply {
            // A null or empty list hides the component; for example, an empty list goes to hide()
            // and a list of two groups goes to setup().
            smallGroups?.let { list ->
                if (list.isNotEmpty()) {
                    setup(list, null, null, false)
                } else {
                    hide()
                }
            } ?: run {
                hide()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without a parent, and the returned root is attached by the
        // fragment manager.
        binding = LiveDetailHomeBinding.inflate(inflater)
        binding.viewModel = viewModel
        // A lifecycle owner lets LiveData used in the layout's expressions update the views;
        // executePendingBindings applies the initial values at once.
        binding.lifecycleOwner = this
        binding.executePendingBindings()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All observers are registered before the share component is configured and can report
        // selections.
        observeShareEvents()
        observeCurrentTransmission()
        observeShareResponse()

        setupShareComponent()
    }

    override fun copyShareText() {
        // Uses the transmission URL, or the watch URL when it is missing or empty.
        ClipboardUtils.copy(
            context,
            getString(StringRes.share_copy_text_label),
            viewModel.currentTransmission.value?.url?.ifEmpty {
                viewModel.currentTransmission.value?.watchUrl
            } ?: viewModel.currentTransmission.value?.watchUrl
        )

        // The toast reuses the clipboard label string as its message.
        ToastHelper.show(
            requireContext(),
            getString(StringRes.share_copy_text_label),
        )
    }
}

/*
 * Drives the pro home tab: it inflates a view binding, fills the profile photo, logo and login
 * button from the current user, then observes a view model shared with the host activity. Each
 * LiveData emission updates one section: the featured preach header, news items, banners,
 * notification badge, a preach list child fragment, a radio child fragment or the overall screen
 * state. The screen state switches between four mutually exclusive containers for loading, error,
 * empty and content. Subclasses supply the news adapter, its recycler view setup and the special
 * panel's visibility, and may override the open navigation and rendering hooks.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.loadImageOrClear
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.HomeNewsAdapter
import br.com.velrerix.presentation.home.HomeUI
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.preach.PreachBanner
import br.com.velrerix.presentation.preach.PreachBannerListener
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListFragment
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListParams
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListType
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileFragment
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import br.com.velrerix.presentation.smallgroup.widgets.star_component.ExclusiveContentFragment
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import br.com.velrerix.databinding.FragmentHomeProBinding
import helpers.AlertDialogHelper
import helpers.DrawableHelper
import images.ImageTransitions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import paging.PagedList
import paging.PagingState
import session.AppSession
import state.UiState

abstract class HomeProFragment : Fragment(), HomeProActivity.HomeTabListener {

    /**
     * Set in onCreateView and read by every other member, so none of them may run before the view
     * is created; reading it earlier throws UninitializedPropertyAccessException.
     */
    open lateinit var binding: FragmentHomeProBinding

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun getTitle(): String = ""

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
     * activity get the same HomeProViewModel.
     */
    private val viewModel: HomeProViewModel by sharedViewModel()

    /**
     * Receives every news list that newsLiveData emits in bindData.
     */
    abstract val homeAdapter: HomeNewsAdapter<*>

    abstract fun setupAdapters()

    abstract fun setupNewsRecyclerView()

    abstract fun updateSeeMoreButton(visible: Boolean)

    abstract fun getNewsAdapter(): HomeNewsAdapter<*>

    fun openExclusiveContent() = showExclusiveContentDialog()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent container; the fragment framework attaches the returned root
        // view.
        binding = FragmentHomeProBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, after onViewCreated, so binding is already set;
        // it reloads only the photo, not the logo or the login button.
        refreshProfilePhoto()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupContent calls the subclass's setupAdapters before bindData starts
        // observing, so adapter setup is done before the first news list reaches homeAdapter;
        // updateUserInfo runs before any observer, so the session user shows at once.
        setupToolbar()
        setupContent()
        updateUserInfo()
        setupClickListeners()
        bindData()
    }

    private fun setupToolbar() {
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        requireActivity().let {
            (it as AppCompatActivity).setSupportActionBar(getToolbar())
        }

        // getTitle returns an empty string here, so the activity title is blanked unless a
        // subclass overrides it.
        requireActivity().title = getTitle()
    }

    private fun setupContent() {
        setupAdapters()
        showConfirmProfileIfNeeded()
    }

    private fun bindData() {
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // registered again on the next onViewCreated without piling up.
        with(viewModel) {
            featuredPreachLiveData.observe(viewLifecycleOwner) { preach -> showPreachBanner(preach) }
            newsLiveData.observe(viewLifecycleOwner) { news -> homeAdapter.setItems(news) }
            bannersLiveData.observe(viewLifecycleOwner) { banners -> binding.homeBannerView.setBanners(banners) }
            notificationCountLiveData.observe(viewLifecycleOwner) { count ->
                setNotificationBadgeVisible(count)
            }
            primaryLiveData.observe(viewLifecycleOwner) { list -> showPreachList(list) }
            // Success renders the sections, Loading and Error swap containers; any other state
            // leaves the screen as it is.
            uiStateLiveData.observe(viewLifecycleOwner) { uiState ->
                when (uiState) {
                    is UiState.Success -> renderHome(uiState.data)
                    is UiState.Loading -> showLoadingState()
                    is UiState.Error -> showErrorState(uiState.message)
                    else -> Unit
                }
            }

            // The radio section is only shown when there are radios to list
            radiosLiveData.observe(viewLifecycleOwner) { radios ->
                if (!radios.isNullOrEmpty()) {
                    binding.homeRadioFragmentView.show()
                    // Uses this fragment's own manager, as the container is in this view. Each
                    // non-empty emission commits a fresh HomeProRadioFragment over the previous
                    // one.
                    childFragmentManager
                        .beginTransaction()
                        .replace(IdRes.home_radio_fragment_view, HomeProRadioFragment::class.java, Bundle())
                        .commit()
                } else {
                    // An empty or null list hides the container but leaves any previously
                    // committed radio fragment inside it.
                    binding.homeRadioFragmentView.hide()
                }
            }

        }
    }

    private fun showPreachList(list: List<Preach>) {
        val params = PreachListParams(PreachListType.HOME_PREACHES)
        // The paging state carries no paging data: page 0, null ids, and zero total and limit;
        // only the items come from the view model.
        val pagedState: PagingState = PagingState(
            lastPageRequested = 0,
            ids = null,
            total = 0,
            limit = 0,
        )

        val pagedList: PagedList<Preach> = PagedList(
            pagingState = pagedState,
            items = list
        )

        // Each emission of primaryLiveData replaces the list fragment with a new instance, in this
        // fragment's own manager, as the container is in this view.
        val fragment = PreachListFragment.newInstance(params, pagedList)
        childFragmentManager
            .beginTransaction()
            .replace(IdRes.home_pro_preach_list, fragment)
            .commit()
    }

    open fun updateUserInfo() {
        val user = viewModel.getUser()
        // Example: with a signed-in user the photo shows and login hides; with none it is the
        // reverse, and the logo keeps whatever it showed before.
        if (user != null) {
            binding.homeImgProfile.show()
            binding.homeContentBtnLogin.hide()
            // Circle-cropped photo with a tinted placeholder while loading; DiskCacheStrategy.DATA
            // caches the downloaded source data, not the transformed image.
            Glide.with(this)
                .load(user.photo)
                .placeholder(DrawableHelper.getTintedDrawable(requireActivity(), DrawableResourceIds.img_placeholder_profile, ColorRes.on_primary_alternative))
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transition(ImageTransitions.defaultTransition())
                .into(binding.homeImgProfile)

            val logo = user.tertiaryGroup?.logo
            // A null tertiary group or a blank logo falls back to the bundled toolbar logo.
            if (logo.isNullOrBlank()) {
                binding.homeContentImageLogo.setImageDrawable(
                    DrawableHelper.getDrawable(requireContext(), DrawableResourceIds.ic_logo_toolbar)
                )
            } else {
                binding.homeContentImageLogo.setImageDrawable(null)
                binding.homeContentImageLogo.loadImageOrClear(user.tertiaryGroup?.logo)
            }
        } else {
            binding.homeImgProfile.hide()
            binding.homeContentBtnLogin.show()
        }
    }

    /**
     * Re-reads the user each time the tab is selected, so a login or logout elsewhere shows
     * without recreating the view.
     */
    override fun onSelected() {
        updateUserInfo()
    }

    /**
     * Returns false for every back press.
     */
    override fun handleBackPressed() = false

    open fun setupClickListeners() {
        binding.homeImgProfile.setOnClickListener { openProfileMenu() }
        binding.homeContainerBtnLive.setOnClickListener { openLiveHome() }
        // Both the error and the empty containers ask the view model to retry when tapped.
        binding.viewError.viewContainerError.setOnClickListener { viewModel.retry() }
        binding.viewEmpty.viewContainerEmpty.setOnClickListener { viewModel.retry() }

        binding.homeBtnNews.setOnClickListener {
            NewsListActivity.start(requireActivity())
        }

        // Long press on the logo shows the app version
        binding.homeContentImageLogo.setOnLongClickListener {
            AlertDialogHelper.createDialog(requireActivity(),
                title = "Versão App",
                message = "Nome: 31.13.0\n\nCódigo: 13113000",
                onPositiveClick = { dialog, _ ->
                    dialog.dismiss()
                },
                positiveButtonText = getString(StringRes.label_ok),
            ).show()

            // Returning false reports the long press as not consumed.
            false
        }

        binding.homeContentBtnLogin.setOnClickListener {
            LoginActivity.Starter.launch(requireActivity())
        }
    }

    /**
     * Like the other three state methods, shows exactly one of the loading, error, empty and
     * scroll containers and hides the rest; this one also sets the fixed empty message.
     */
    private fun showEmptyState() {
        binding.viewEmpty.viewContainerEmpty.show()
        binding.viewLoad.viewContainerLoad.hide()
        binding.viewError.viewContainerError.hide()
        binding.homeContainerScroll.hide()
        binding.viewEmpty.txtEmptyMessage.setText(StringRes.home_pro_msg_empty)
    }

    private fun showErrorState(message: String) {
        binding.viewLoad.viewContainerLoad.hide()
        binding.homeContainerScroll.hide()
        binding.viewEmpty.viewContainerEmpty.hide()
        binding.viewError.viewContainerError.show()
        // The text comes straight from UiState.Error.
        binding.viewError.txtErrorMessage.text = message
    }

    private fun showLoadingState() {
        binding.viewLoad.viewContainerLoad.show()
        binding.viewError.viewContainerError.hide()
        binding.homeContainerScroll.hide()
        binding.viewEmpty.viewContainerEmpty.hide()
    }

    private fun setLiveButtonVisible(visible: Boolean) {
        if (visible) binding.homeContainerBtnLive.show()
        else binding.homeContainerBtnLive.hide()
    }

    private fun setNotificationBadgeVisible(count: Int) {
        // Zero or any negative count hides the badge.
        if (count > 0) binding.homeViewNotificationBadge.show()
        else binding.homeViewNotificationBadge.hide()
    }

    private fun refreshProfilePhoto() {
        val user = viewModel.getUser()
        // Unlike updateUserInfo, this also runs when no user is signed in, passing a null model to
        // Glide.
        Glide.with(this)
            .load(user?.photo)
            .placeholder(DrawableHelper.getTintedDrawable(requireActivity(), DrawableResourceIds.img_placeholder_profile, ColorRes.on_primary_alternative))
            .apply(RequestOptions.circleCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transition(ImageTransitions.defaultTransition())
            .into(binding.homeImgProfile)
    }

    private fun showContent() {
        binding.viewLoad.viewContainerLoad.hide()
        binding.viewError.viewContainerError.hide()
        binding.viewEmpty.viewContainerEmpty.hide()
        binding.homeContainerScroll.show()
    }

    open fun showExclusiveContentDialog() {
        // Uses the activity's manager rather than childFragmentManager, so the dialog belongs to
        // the activity, not to this fragment.
        val fragmentManager = requireActivity().supportFragmentManager
        val exclusiveContentFragment = ExclusiveContentFragment.newInstance()
        exclusiveContentFragment.show(fragmentManager, "ExclusiveContentFragment")
    }

    open fun renderHome(home: HomeUI) {
        // Content is shown first and may be swapped for the empty state right after.
        showContent()

        // The special panel and live button are not part of this check. Example: all four flags
        // false gives the empty state even when isLiveButtonVisible is true; isHeaderVisible true
        // alone shows content with only the header.
        val isEmpty =
            !home.isHeaderVisible &&
                    !home.isPreachListVisible &&
                    !home.isBannerVisible &&
                    !home.isNewsVisible

        if (isEmpty) {
            showEmptyState()
        } else {
            if (home.isHeaderVisible) binding.homeHeader.root.show()
            else binding.homeHeader.root.hide()

            if (home.isPreachListVisible) binding.homeProPreachList.show()
            else binding.homeProPreachList.hide()

            if (home.isBannerVisible) binding.homeGroupBanner.show()
            else binding.homeGroupBanner.hide()

            if (home.isNewsVisible) binding.homeGroupNews.show()
            else binding.homeGroupNews.hide()

            // These two are updated only when the home is not empty.
            setSpecialPanelVisible(home.isSpecialPanelVisible)
            setLiveButtonVisible(home.isLiveButtonVisible)
        }
    }

    open fun openLiveHome() {
        LiveHomeActivity.start(
            requireActivity(),
            getString(StringRes.live_home_title)
        )
    }

    open fun openProfileMenu() {
        // Does nothing without a user; updateUserInfo hides the profile image in that case.
        if (viewModel.getUser() == null) return
        ProfileMenuActivity.start(requireActivity())
    }

    abstract fun setSpecialPanelVisible(visible: Boolean)

    private fun showConfirmProfileIfNeeded() {
        // Reads the user from AppSession, not the view model. Only an explicit false shows the
        // sheet; a null user skips it. It runs on each onViewCreated, so a recreated view can show
        // it again.
        if (AppSession.getInstance().getUser()?.wasUserValidated == false) {
            val confirmProfileBottomSheet = ConfirmProfileFragment()
            // Not cancelable, so a back press or a tap outside does not dismiss the sheet.
            confirmProfileBottomSheet.isCancelable = false
            confirmProfileBottomSheet.show(childFragmentManager, "customDialog")
        }
    }

    private fun showPreachBanner(preach: Preach?) {
        // A null preach is ignored, leaving the previous banner and header as they were.
        preach?.let {
            binding.setPreachBanner(PreachBanner(preach, object : PreachBannerListener {
                override fun onPreachClick(preach: Preach) {
                    // A preach with no id is opened with id 0.
                    PreachDetailActivity.start(
                        requireActivity(),
                        preachId = preach.id ?: 0,
                        preachRc = 556
                    )
                }
            }))
            // What the header's layout binds of the banner: its title, and a tap opens the preach.
            binding.homeHeader.homeHeaderTitle.text = binding.preachBanner?.title
            // Reads binding.preachBanner at tap time, so the tap follows the latest banner set.
            binding.homeHeader.root.setOnClickListener { binding.preachBanner?.onClick() }
        }
    }
}

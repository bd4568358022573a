/*
 * Shows the user's profile tab: the photo, a progress bar, a feeling button and a menu laid out as
 * a two-column staggered grid or a vertical list. onViewCreated builds the loading dialog and
 * toolbar, decides whether the feeling module runs, then subscribes to the view model's LiveData
 * and flows, and each emitted state decides which of the loading, error and menu views is visible.
 * Menu clicks go to the view model's doAction, and navigation events coming back open an activity,
 * the image picker or a menu action. Picked images go to updateImage, whose request state drives a
 * non-cancelable dialog.
 */
package br.com.velrerix.presentation.profile

import adapters.ProfileGridAdapter
import adapters.ProfileListAdapter
import adapters.ProfileMenuAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.model.MenuItemModel
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerBottomSheet
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerListener
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerManagement
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import br.com.velrerix.databinding.FragmentProfileBinding
import decoration.GridItemDecoration
import decoration.MarginItemDecoration
import decoration.MicroSpaceItemDecoration
import decoration.SmallSpaceItemDecoration
import dialogs.LoadingDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import br.com.velrerix.domain.model.home.menu.MenuItem
import n8.MenuItemNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.AppSession
import share.ShareContent
import share.ShareSender
import helpers.SnackbarHelper
import state.UiState
import toast.ToastHelper

/**
 * Acts both as a tab of HomeProActivity, supplying title, toolbar and back handling through
 * HomeTabListener, and as the ImagePickerListener that receives picked paths and picker close and
 * reset calls.
 */
class ProfileFragment : Fragment(), HomeProActivity.HomeTabListener, ImagePickerListener {

    /**
     * Assigned in onCreateView; getToolbar and every helper touching views throw if called before
     * that.
     */
    private lateinit var binding: FragmentProfileBinding
    /**
     * Built in setupLoadingDialog, which onViewCreated runs before bindObservers, so the
     * userResponse observer never sees it uninitialised.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    /**
     * Holds whichever grid or list adapter was built last so bindIsLiveActive can reach it; while
     * no menu has loaded it stays null and live-state updates are dropped.
     */
    private var adapter: ProfileMenuAdapter? = null

    private val viewModel: ProfileViewModel by viewModel()
    private val actionHandler = MenuItemNavigator()
    private val backStackListener = BackStackListener()
    /**
     * Lazy because requireActivity() throws before the fragment is attached; it is first built
     * when a picker callback or a pick result arrives.
     */
    private val imagePickerManagement by lazy { ImagePickerManagement(requireActivity(), true, true, this) }
    /**
     * Kept so onImagePicked can dismiss the sheet; if it was never shown, the dismiss is skipped.
     */
    private var imagePicker: ImagePickerBottomSheet? = null

    /**
     * On SUCCESS the payload is cast to ShareContent and handed to ShareSender; ERROR shows a
     * snackbar, and any other status is ignored.
     */
    private fun observeShareResponse() = with(viewModel) {
        shareResponse.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                val shareContent = it.data as ShareContent
                val sender = ShareSender(requireContext(), shareContent)
                sender.share()
            } else if (it.status == Status.ERROR) {
                SnackbarHelper.show(requireContext(), binding.root, R.string.share_error)
            }
        }
    }

    /**
     * Differs from showSuccessProgress only in the status flag and the error text colour; both
     * draw the same amount.
     */
    private fun showErrorProgress(progress: Float) {
        binding.profileFragmentProgressBar.setProgress(progress)
        binding.profileFragmentProgressBar.setStatus(false)
        binding.profileFragmentProgressText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.error
            )
        )
    }

    private fun showSuccessProgress(progress: Float) {
        binding.profileFragmentProgressBar.setProgress(progress)
        binding.profileFragmentProgressBar.setStatus(true)
        binding.profileFragmentProgressText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.on_surface
            )
        )
    }

    /**
     * The cast requires the host to be an AppCompatActivity; otherwise it throws
     * ClassCastException.
     */
    private fun setupToolbar() = with(requireActivity() as AppCompatActivity) {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        requireActivity().title = this@ProfileFragment.getString(R.string.profile_menu_toolbar_title)
    }

    private fun setupListeners() {
        binding.profileFragmentFeelingButton.setOnClick {
            viewModel.openFeeling()
        }
    }

    /**
     * Non-cancelable, so the user cannot dismiss it while userResponse is LOADING; only
     * bindUserResponse cancels it.
     */
    private fun setupLoadingDialog() = with(LoadingDialog.Builder(requireContext())) {
        setCancelable(false)
        setTitleAndSubtitle(
            title = R.string.profile_home_update_image_title_request,
            subtitle = R.string.profile_home_update_image_subtitle_request
        )

        mLoadingDialog = build()
    }

    /**
     * DiskCacheStrategy.NONE skips the disk cache, so after an upload the new photo is fetched
     * again rather than served from cache.
     */
    private fun loadUserPhoto() {

        val basicUserPerson: BasicUserPerson? = viewModel.getCurrentUser()

        Glide.with(this)
            .asBitmap()
            .load(basicUserPerson?.photo)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .into(binding.profileFragmentUserPhoto)
    }

    /**
     * Only Loading, Success and Error change the views; any other state is ignored.
     */
    private fun bindMenuItems() {
        viewModel.menuState.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Loading -> showLoading()
                is UiState.Success -> onMenuLoadedSuccessfully(it.data)
                is UiState.Error -> showErrorState()
                else -> Unit
            }
        }
    }

    /**
     * The event's action is passed on untyped; executeMenuAction decides whether it is usable.
     */
    private fun bindNavigation() {
        viewModel.navigation.observe(viewLifecycleOwner) {
            when (it.options) {
                ProfileNavigationOptions.EXECUTE_MENU_ACTION -> executeMenuAction(it.action)
                ProfileNavigationOptions.EDIT_PROFILE -> openEditProfile()
                ProfileNavigationOptions.PHOTO_PICKER -> showImagePicker()
                else -> Unit
            }
        }
    }

    /**
     * Any status other than Error, including none, is drawn as success.
     */
    private fun bindProgressBar() {
        viewModel.progress.observe(viewLifecycleOwner) {
            if (it.status == ProfileViewModel.Progress.Status.Error) {
                showErrorProgress(it.amount)
            } else {
                showSuccessProgress(it.amount)
            }
        }
    }

    /**
     * Every status except LOADING cancels the dialog; only SUCCESS reloads the photo, using the
     * current user from the view model.
     */
    private fun bindUserResponse() {
        viewModel.userResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> mLoadingDialog.show()
                Status.SUCCESS -> {
                    mLoadingDialog.cancel()
                    loadUserPhoto()
                }
                Status.ERROR -> {
                    mLoadingDialog.cancel()
                    ToastHelper.showToast(requireContext(), it.error?.message ?: "")
                }
                else -> mLoadingDialog.cancel()
            }
        }
    }

    /**
     * Requires mLoadingDialog and binding to exist, which is why onViewCreated calls this after
     * setupLoadingDialog.
     */
    private fun bindObservers() {
        bindMenuItems()
        bindNavigation()
        bindUserResponse()
        bindIsLiveActive()
        bindProgressBar()
        observeShareResponse()
        bindFeelingButton()
    }

    private fun setupFeelingModule() {
        // The flag defaults to false, so a missing key hides the button and loadFeeling is never
        // called; bindFeelingButton still collects feelingState either way.
        val useFeeling = AppSession.instance.getBoolean("FEELING_MODULE_ENABLED", false)
        if (useFeeling) {
            viewModel.loadFeeling()
        } else {
            binding.profileFragmentFeelingButton.hide()
        }
    }

    private fun executeMenuAction(action: Any?) {
        // An action that is not a MenuItem, null included, is dropped silently.
        val item = action as? MenuItem ?: return

        try {
            actionHandler.navigate(item, requireContext())
        } catch (ex: IllegalArgumentException) {
            // Only IllegalArgumentException from the navigator becomes a toast, with an empty text
            // if it has no message; other exceptions propagate.
            ToastHelper.showToast(requireContext(), ex.message ?: "")
        }
    }

    private fun showErrorState() {
        binding.profileFragmentMenuRecyclerView.hide()
        binding.loadLayout.viewContainerLoad.hide()
        binding.errorLayout.viewContainerError.apply {
            show()
            // A tap on the error container asks the view model to retry; each error state sets the
            // listener again, replacing the last one.
            setOnClickListener { viewModel.retry() }
        }
    }

    private fun onMenuLoadedSuccessfully(menu: Menu) {
        // Each domain item is wrapped with the click handler pointing at doAction, so clicks come
        // back through the navigation LiveData.
        val menuItemsModel = menu.items.map {
            MenuItemModel(it, requireContext()).apply {
                onClick(viewModel::doAction)
            }
        }

        // Only the GRID type gives the grid; every other type falls to the list.
        if (menu.type == Menu.Type.GRID) {
            showGridMenu(menuItemsModel)
        } else {
            showListMenu(menuItemsModel)
        }

        // The visibility changes come after the adapter is set, so the list is shown already
        // filled.
        binding.loadLayout.viewContainerLoad.hide()
        binding.errorLayout.viewContainerError.hide()
        binding.profileFragmentMenuRecyclerView.show()
    }

    private fun showLoading() {
        binding.loadLayout.viewContainerLoad.show()
        binding.profileFragmentMenuRecyclerView.hide()
        binding.errorLayout.viewContainerError.hide()
    }

    private fun openEditProfile() {
        startActivity(Intent(this.activity, ProfileMenuActivity::class.java))
    }

    /** The picked image comes back to the home's onActivityResult, which hands it on to this tab. */
    private fun showImagePicker() {
        // Shown on childFragmentManager, so the sheet is tied to this fragment; the reference is
        // kept for onImagePicked.
        imagePicker = ImagePickerBottomSheet.factory.create(requireActivity()).also { it.show(childFragmentManager, null) }
    }

    override fun onImagePicked(path: String) {
        // Dismissed first, then the path goes to updateImage, whose request state reaches
        // bindUserResponse.
        imagePicker?.dismiss()
        viewModel.updateImage(path)
    }

    /**
     * Picker close and reset are forwarded to the lazily built manager, which creates it on first
     * call.
     */
    override fun onImagePickerClosed() = imagePickerManagement.close()

    override fun onImagePickerReset() = imagePickerManagement.reset()

    // region Fragment Base
    override fun onSelected() {}

    override fun getTitle(): String = getString(R.string.profile_home_toolbar_title)

    /**
     * Reads binding, so the home must not call this before onCreateView.
     */
    override fun getToolbar(): Toolbar = binding.toolbarLayout.toolbar

    private fun bindFeelingButton() {
        // collectLatest cancels the previous handling whenever a newer feeling state arrives, so
        // only the latest state is drawn.
        lifecycleScope.launch {
            viewModel.feelingState.collectLatest { feelingState ->
                binding.profileFragmentFeelingButton.setFeelingState(feelingState)
            }
        }
    }

    private fun bindIsLiveActive() = with(viewModel) {
        isLiveActive.observe(viewLifecycleOwner) {
            // Has no effect until a menu has been shown and adapter is set.
            adapter?.updateLiveState(it)
        }
    }
    // endregion

    // region Fragment Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog must exist before bindObservers registers the userResponse observer that
        // shows it.
        setupLoadingDialog()
        setupToolbar()
        setupFeelingModule()
        bindObservers()
        setupListeners()
    }

    /**
     * Always false: this tab never consumes the back press.
     */
    override fun handleBackPressed(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The branches are tested in order and the first match wins; a non-OK result with either
        // of the first two codes falls through to the third test.
        if (requestCode == 10000 &&
            resultCode == Activity.RESULT_OK
        ) {
            viewModel.reload()

        } else if (requestCode == ImagePickerBottomSheet.REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // The raw result Intent goes to the manager, which was built with this fragment as its
            // listener.
            imagePickerManagement.handlePickedImage(data)
        } else if (requestCode == 97 &&
            data?.getBooleanExtra("br.com.velrerix.args_pendency", false) == true
        ) {

            showSuccessProgress(viewModel.progress.value!!.amount)
            viewModel.markPendencyHandled()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(BackStackListener())
        // Inflated without a parent container; the returned root is attached by the fragment
        // machinery.
        binding = FragmentProfileBinding.inflate(inflater)
        // Lets data-binding expressions read viewModel and follow its LiveData while the view
        // lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        setHasOptionsMenu(true)

        return binding.root
    }

    /**
     * Runs each time the tab returns to the foreground, so the photo and view-model data are
     * reloaded on every resume; the observers bound in onViewCreated stay.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        viewModel.reload()
    }
    // endregion

    private fun refreshData() {
        // Only the photo is reloaded here; view-model data is reloaded separately by onResume.
        loadUserPhoto()
    }

    private fun showGridMenu(items: List<MenuItemModel>) {
        val gridAdapter = ProfileGridAdapter(viewLifecycleOwner, items)
        // Outside the run block this assigns the fragment's field; inside it, the same name is the
        // RecyclerView's own adapter.
        adapter = gridAdapter

        binding.profileFragmentMenuRecyclerView.run {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )

            // All three spacings read the same micro dimension, truncated from float pixels to
            // Int.
            val horizontalSpace = resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
            val verticalSpace = resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
            val lastRowSpace = resources.getDimension(R.dimen.padding_or_margin_micro).toInt()

            // The menu is shown again on each reload: the last one's spacing goes first.
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            binding.profileFragmentMenuRecyclerView.addItemDecoration(
                GridItemDecoration(horizontalSpace, verticalSpace, lastRowSpace)
            )
            // Set last, after layout manager and decorations, so the first layout pass already
            // uses them.
            adapter = gridAdapter
        }
    }

    private fun showListMenu(items: List<MenuItemModel>) {
        val listAdapter = ProfileListAdapter(requireContext(), viewLifecycleOwner, items)
        // Stored in the field before the RecyclerView gets it, for bindIsLiveActive.
        adapter = listAdapter

        binding.profileFragmentMenuRecyclerView.run {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)

            val horizontalSpace = this@ProfileFragment.resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
            // Vertical gaps use the tiny dimension; horizontal ones use micro.
            val verticalSpace = this@ProfileFragment.resources.getDimension(R.dimen.padding_or_margin_tiny).toInt()

            // The menu is shown again on each reload: the last one's spacing goes first.
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            // The three decorations are applied together, and their offsets on each item are
            // summed.
            binding.profileFragmentMenuRecyclerView.addItemDecoration(
                MicroSpaceItemDecoration(
                    verticalSpace,
                    false
                )
            )

            binding.profileFragmentMenuRecyclerView.addItemDecoration(
                MarginItemDecoration(
                    horizontalSpace, horizontalSpace
                )
            )

            binding.profileFragmentMenuRecyclerView.addItemDecoration(
                SmallSpaceItemDecoration(
                    horizontalSpace, true
                )
            )

            adapter = listAdapter
        }
    }

    private class BackStackListener : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() = Unit
    }

    companion object {
        /**
         * Arguments are set to an empty Bundle, so arguments is non-null in new instances.
         */
        fun newInstance(): Fragment =
            ProfileFragment().apply { this.arguments = Bundle() }
    }
}

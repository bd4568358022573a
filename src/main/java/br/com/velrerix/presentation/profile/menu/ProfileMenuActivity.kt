/*
 * Shows the profile menu screen and the user's profile photo, driven by LiveData from
 * ProfileMenuViewModel: the menu, navigation events, photo upload status and profile progress.
 * Each menu emission is drawn either as a staggered grid or as a list. Navigation events open a
 * menu action, the profile or confirm dialog, or the image picker bottom sheet. Picker, crop and
 * profile results come back through onActivityResult and go on to ImagePickerManagement or the
 * view model. onCreate must create the picker management and loading dialog before observers are
 * bound, and the view model refreshes on every resume.
 */
package br.com.velrerix.presentation.profile.menu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.R.dimen as DimenIds
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.layout as LayoutRes
import br.com.velrerix.R.menu as MenuRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.databinding.ActivityProfileMenuBinding
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.feeling.feeling_history.FeelingHistoryActivity
import br.com.velrerix.presentation.home.model.MenuItemModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.profile.ProfileNavigationOptions
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileFragment
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.settings.home.SettingsActivity
import br.com.velrerix.presentation.utils.management.image_picker.BottomSheetListener
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerBottomSheet
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerListener
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerManagement

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ib.MenuGridAdapter
import ib.MenuListAdapter
import n8.MenuItemNavigator
import decoration.GridItemDecoration
import decoration.MarginItemDecoration
import decoration.MicroSpaceItemDecoration

import org.koin.androidx.viewmodel.ext.android.viewModel

import delegates.dataBinding
import dialogs.LoadingDialog
import toast.ToastHelper
import session.AppSession

/**
 * Implements the bottom sheet and image picker listener interfaces, so the picker sheet and
 * ImagePickerManagement call back into this activity; activity results from picking, cropping and
 * the profile screen also land here.
 */
class ProfileMenuActivity : BaseActivity(), BottomSheetListener, ImagePickerListener {
    // bindings / viewModels

    private val binding: ActivityProfileMenuBinding by dataBinding<ActivityProfileMenuBinding>(LayoutRes.activity_profile_menu)

    private val viewModel by viewModel<ProfileMenuViewModel>()

    /**
     * Created in onCreate before bindObservers, because the userResponse observer shows and
     * cancels it; using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    private lateinit var imagePickerManagement: ImagePickerManagement

    /**
     * Null until showImagePicker runs, so dismissBottomSheet and onImagePicked do nothing before
     * the first sheet is shown.
     */
    private var bottomSheetFragment: BottomSheetDialogFragment? = null

    private val menuItemHandler: MenuItemNavigator = MenuItemNavigator()

    // lifecycle functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding object
        binding.activity = this
        binding.viewModel = this.viewModel

        setupToolbar()

        // Both lateinit fields must exist before bindObservers, since the observers use them as
        // soon as LiveData delivers a value.
        imagePickerManagement = createImagePickerManagement()
        mLoadingDialog = createLoadingDialog()

        // bind observers
        bindObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and on every return from another screen, so the menu and progress
        // reflect changes made elsewhere.
        viewModel.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The first matching branch wins. Codes 10000, 98 and the pick request act only on
        // RESULT_OK, but code 69 is handed on with whatever result code it carries, including a
        // cancel.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        } else if (requestCode == ImagePickerBottomSheet.REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            imagePickerManagement.handlePickedImage(data)
        } else if (requestCode == 98 && resultCode == Activity.RESULT_OK) {
            imagePickerManagement.handleCroppedImage(data)
        } else if (requestCode == 69) {
            imagePickerManagement.handleCropResult(resultCode, data)
        } else if (requestCode == 97 && data?.getBooleanExtra(
                "br.com.velrerix.args_pendency",
                false,
            ) == true
        ) {
            // Code 97 is the request navigateToProfileOrConfirm uses for ProfileHomeActivity; a
            // true pendency extra redraws the bar in normal state with the current value. The !!
            // throws if progress has never emitted.
            setProgressNormal(viewModel.progress.value!!.progress)
            viewModel.clearPendency()
        }
    }

    // bind

    private fun bindObservers() {
        // Menu and navigation observers come first; the menu provider is added last, after all
        // observers.
        bindMenuItems()
        bindNavigation()

        bindUserResponse()
        bindProgressBar()
        setupMenuProvider()
    }

    private fun bindMenuItems() {
        // Each menu item becomes a MenuItemModel whose click goes to viewModel.doAction, which the
        // view model can turn into a navigation event handled below.
        viewModel.menu.observe(this) { menu ->
            val items = menu.items.map { item ->
                MenuItemModel(item, this).also { m -> m.setOnClick { viewModel.doAction(it) } }
            }

            // GRID shows a two-column vertical staggered grid. Any other type shows a vertical
            // list. The menu comes again on each refresh: the last one's spacing goes first.
            while (binding.recyclerMenu.itemDecorationCount > 0) binding.recyclerMenu.removeItemDecorationAt(0)
            if (menu.type == Menu.Type.GRID) {
                val adapter = MenuGridAdapter(this, items)
                with(binding.recyclerMenu) {
                    setHasFixedSize(false)
                    layoutManager =
                        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    // One micro margin is used for all three GridItemDecoration arguments, so
                    // every gap in the two-column grid is the same.
                    val margin = resources.getDimension(DimenIds.padding_or_margin_micro).toInt()
                    addItemDecoration(GridItemDecoration(margin, margin, margin))
                    this.adapter = adapter
                }
            } else {
                val adapter = MenuListAdapter(this, this, items)
                with(binding.recyclerMenu) {
                    layoutManager = LinearLayoutManager(binding.root.context)
                    val margin = resources.getDimension(DimenIds.padding_or_margin_tiny).toInt()
                    // The list gets two decorations: tiny spacing between items, then a micro
                    // margin around them.
                    addItemDecoration(MicroSpaceItemDecoration(margin, false))

                    addItemDecoration(MarginItemDecoration(resources.getDimension(DimenIds.padding_or_margin_micro).toInt()))
                    this.adapter = adapter
                }
            }
        }
    }

    private fun bindNavigation() {
        viewModel.navigation.observe(this) {
            // Any other option is ignored.
            when (it.options) {
                ProfileNavigationOptions.EXECUTE_MENU_ACTION -> executeMenuItem(it.action)
                ProfileNavigationOptions.EDIT_PROFILE -> navigateToProfileOrConfirm()
                ProfileNavigationOptions.PHOTO_PICKER -> showImagePicker()
                else -> {}
            }
        }
    }

    private fun bindProgressBar() {
        viewModel.progress.observe(this) { progressState ->
            if (progressState.type == ProfileMenuViewModel.ProgressState.Type.Error) {
                setProgressError(progressState.progress)
            } else {
                setProgressNormal(progressState.progress)
            }
        }
    }

    private fun bindUserResponse() {
        viewModel.userResponse.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    // The dialog is built non-cancelable, so it stays until a later status cancels
                    // it.
                    mLoadingDialog.show()
                }
                Status.SUCCESS -> {
                    mLoadingDialog.cancel()
                    // The header photo is redrawn from the URI the picker last selected; if that
                    // is null, the photo stays as it was but the success toast still shows.
                    imagePickerManagement.selectedUri?.let(::loadImage)
                    ToastHelper.showToast(this, getString(StringRes.profile_home_update_image_success_label))
                }
                Status.ERROR -> {
                    mLoadingDialog.cancel()
                    // An error without a message shows an empty toast.
                    ToastHelper.showToast(this, resource.error?.message ?: "")
                }
                else -> {
                    mLoadingDialog.cancel()
                }
            }
        }
    }

    // actions

    private fun executeMenuItem(menuItem: Any?) {
        (menuItem as? br.com.velrerix.domain.model.home.menu.MenuItem)?.let {
            // A null action or one that is not a domain MenuItem is dropped silently. Only
            // IllegalArgumentException from the navigator becomes a toast; other exceptions still
            // propagate.
            try {
                menuItemHandler.navigate(it, this@ProfileMenuActivity)
            } catch (e: IllegalArgumentException) {
                ToastHelper.showToast(this, e.message ?: "")
            }
        }
    }

    private fun navigateToProfileOrConfirm() {
        // A missing user or a null validation flag counts as not validated, so the confirm dialog
        // is shown.
        val shouldOpenProfile = AppSession.currentSession.user?.wasUserValidated ?: false

        if (shouldOpenProfile) {
            startActivityForResult(
                Intent(this, ProfileHomeActivity::class.java),
                97,
            )
        } else {
            ConfirmProfileFragment().also {
                // Not cancelable, so back or an outside touch cannot dismiss the confirm dialog.
                it.isCancelable = false
                it.show(supportFragmentManager, "customDialog")
            }
        }
    }

    private fun showImagePicker() {
        // A new sheet is created each time and replaces the stored reference; an older sheet is no
        // longer reachable for dismissal.
        bottomSheetFragment = ImagePickerBottomSheet.factory.create(this)
        bottomSheetFragment?.show(supportFragmentManager, null)
    }

    override fun dismissBottomSheet() {
        bottomSheetFragment?.dismiss()
    }

    override fun onImagePicked(path: String) {
        // The sheet closes before the upload starts; the upload outcome arrives through the
        // userResponse observer.
        bottomSheetFragment?.dismiss()
        viewModel.updateImage(path)
    }

    override fun onImagePickerClosed() {
        imagePickerManagement.close()
    }

    override fun onImagePickerReset() {
        imagePickerManagement.reset()
    }

    private fun loadImage(uri: Uri) {
        // With DiskCacheStrategy.NONE Glide neither reads nor writes its disk cache for this
        // image, so the photo is decoded from the URI each time.
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .into(binding.imgProfile)
    }

    private fun setProgressError(progress: Float) {
        binding.progressProfile.also {
            it.setProgress(progress)
            // A false status goes with the error colour below; setProgressNormal pairs true with
            // the on_surface colour.
            it.setStatus(false)
        }
        binding.txtProgress.setTextColor(
            ContextCompat.getColor(this, ColorRes.error),
        )
    }

    private fun setProgressNormal(progress: Float) {
        binding.progressProfile.also {
            it.setProgress(progress)
            it.setStatus(true)
        }
        binding.txtProgress.setTextColor(
            ContextCompat.getColor(this, ColorRes.on_surface),
        )
    }

    // components

    private fun setupToolbar() {
        val toolbar = binding.layoutToolbar.toolbar
        setToolbar(toolbar)
        title = getString(StringRes.profile_home_toolbar_title)
    }

    private fun setupMenuProvider() {
        this.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: android.view.Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(MenuRes.profile_menu, menu)

                // The post defers the lookup until after the menu is inflated into the toolbar; if
                // the item's view is still not found, no long-press is set.
                Handler(Looper.getMainLooper()).post {
                    // A long press on the settings item opens the feeling history, while a normal
                    // tap opens settings.
                    findViewById<View>(IdRes.profile_menu_configuration)?.setOnLongClickListener {
                        startActivity(Intent(this@ProfileMenuActivity, FeelingHistoryActivity::class.java))
                        true
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == IdRes.profile_menu_configuration) {
                    SettingsActivity.start(this@ProfileMenuActivity)
                } else {
                    // Returning false for other ids leaves them to other handlers, such as the
                    // base activity's toolbar handling.
                    return false
                }

                return true
            }
        })
    }

    private fun createImagePickerManagement() =
        ImagePickerManagement(this, true, true, this)

    /**
     * Non-cancelable, with the update-image request title and subtitle, because it covers the
     * photo upload.
     */
    private fun createLoadingDialog() =
        LoadingDialog.Builder(this)
            .setCancelable(false)
            .setText(
                StringRes.profile_home_update_image_title_request,
                StringRes.profile_home_update_image_subtitle_request,
            )
            .build()

    companion object {
        fun start(activity: Activity) {
            // Started as a plain activity with no result expected by the caller.
            activity.startActivity(Intent(activity, ProfileMenuActivity::class.java))
        }
    }
}

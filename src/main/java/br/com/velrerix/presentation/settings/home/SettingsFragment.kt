package br.com.velrerix.presentation.settings.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.DimenRes
import br.com.velrerix.VelreRixApp
import br.com.velrerix.StringRes
import br.com.velrerix.databinding.SettingsFragmentBinding
import br.com.velrerix.domain.model.settings.SettingsMenuItem
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.settings.ProfileSettingsNavigationOptions
import br.com.velrerix.presentation.settings.model.SettingsMenuItemModel
import deleteaccount.DeleteAccountDialog
import helpers.AlertDialogHelper
import decoration.MarginItemDecoration
import decoration.MicroSpaceItemDecoration
import decoration.SmallSpaceItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import settingsmenu.SettingsMenuAdapter

/**
 * Shows the settings menu and reacts to the view model's navigation events: logout and
 * delete-account open dialogs, and other keys go to MenuActionDispatcher.
 */
class SettingsFragment : Fragment() {
    lateinit var binding: SettingsFragmentBinding
    private var menuAdapter: SettingsMenuAdapter? = null
    val viewModel: SettingsViewModel by viewModel()
    private lateinit var mLogoutDialog: AlertDialog
    private val menuActionDispatcher = MenuActionDispatcher()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SettingsFragmentBinding.inflate(inflater)
        // Uses the view lifecycle rather than the fragment's, so bindings stop observing when the
        // view is destroyed but the fragment stays.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog must be built before bindNavigation, because a LOGOUT event calls
        // mLogoutDialog.show() and a lateinit read before assignment throws.
        setupLogoutDialog()
        bindNavigation()
        // The adapter must exist before bindMenuItems; otherwise setItems would be skipped on a
        // null adapter and the first list would be lost.
        setupRecyclerView()
        bindMenuItems()
    }

    /**
     * Confirming clears the app session and restarts from the splash screen; the other button only
     * dismisses.
     */
    fun setupLogoutDialog() {
        mLogoutDialog =
            AlertDialogHelper
                .createAlertDialog(
                    context = requireContext(),
                    title = getString(StringRes.profile_home_logout_title),
                    message = getString(StringRes.profile_home_logout_message),
                    positiveButtonText = getString(StringRes.profile_home_logout_negative_button_text),
                    positiveButtonAction = { dialog, _ -> dialog?.dismiss() },
                    negativeButtonText = getString(StringRes.profile_home_logout_positive_button_text),
                    negativeButtonAction = { dialog, _ ->
                        dialog?.dismiss()
                        VelreRixApp.clearSession()
                        BaseSplashActivity.start(requireContext())
                    },
                )
    }

    private fun bindNavigation() {
        viewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            when (navigation.option) {
                ProfileSettingsNavigationOptions.LOGOUT -> mLogoutDialog.show()
                // Shown on the activity's fragment manager under the "delete_account" tag.
                ProfileSettingsNavigationOptions.DELETE_ACCOUNT -> DeleteAccountDialog
                    .create()
                    .show(requireActivity().supportFragmentManager, "delete_account")
                ProfileSettingsNavigationOptions.EXECUTE_MENU_ACTION -> dispatchMenuAction(navigation.item)
                else -> {}
            }
        }
    }

    /**
     * Navigation items arrive as Any?; anything that is not a SettingsMenuItem, including null, is
     * ignored.
     */
    private fun dispatchMenuAction(item: Any?) {
        if (item !is SettingsMenuItem) return

        // The dispatcher throws IllegalArgumentException for keys with no registered action;
        // catching it keeps such taps from crashing the screen.
        try {
            menuActionDispatcher.dispatch(item, requireContext())
        } catch (e: IllegalArgumentException) {
            // Menu items without a registered action are ignored.
        }
    }

    fun setupRecyclerView() {
        val context = requireContext()

        // Starts empty; items arrive later through bindMenuItems.
        menuAdapter = SettingsMenuAdapter(context, this, ArrayList())

        // The same small dimension is used for the side margin and for the small-space decoration.
        val sideRecyclerMargin = resources.getDimension(DimenRes.padding_or_margin_small).toInt()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            adapter = menuAdapter
            addItemDecoration(
                MicroSpaceItemDecoration(
                    resources.getDimension(DimenRes.padding_or_margin_tiny).toInt(),
                    false,
                ),
            )
            addItemDecoration(
                MarginItemDecoration(sideRecyclerMargin, 0),
            )
            addItemDecoration(
                SmallSpaceItemDecoration(sideRecyclerMargin, true),
            )
        }
    }

    private fun bindMenuItems() {
        viewModel.menuItems.observe(
            viewLifecycleOwner,
        ) { items ->
            val menuItemsModel =
                items.map {
                    // Each model gets a context for its resources and routes clicks back to the
                    // view model, which decides the navigation event.
                    SettingsMenuItemModel(
                        it,
                        requireContext(),
                    ).apply {
                        onClick = viewModel::doAction
                    }
                }
            menuAdapter?.setItems(menuItemsModel)
        }
    }

    companion object factory {
        fun create() = SettingsFragment()
    }
}

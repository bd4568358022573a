/*
 * Hosts a five-tab bottom navigation screen in which each tab is a fragment kept alive in one
 * container and switched by hiding and showing, with the menu item id serving as both selection
 * state and fragment tag. onCreate adds the first tab or rebuilds the saved one. It then wires the
 * navigation, update and share observers and routes the launch intent through deep links, the
 * feeling dialog and the news dialogs; onNewIntent repeats that routing. The selected id survives
 * recreation through the saved bundle. The active tab, held as a HomeNavigationFragment, supplies
 * the toolbar, the title and back handling.
 */
package br.com.velrerix.presentation.home.pro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import br.com.velrerix.VelreRixApp
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.layout as LayoutRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel
import br.com.velrerix.presentation.feeling.custom_view.FeelingButtonListener
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import br.com.velrerix.presentation.home.pro.grid.HomeProGridFragment
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeFragment
import br.com.velrerix.presentation.profile.ProfileFragment
import br.com.velrerix.presentation.user.login.LoginActivity
import com.google.android.play.core.ktx.AppUpdateResult
import br.com.velrerix.databinding.HomeProActivityBinding
import deeplink.DeepLinkHandler
import helpers.AlertDialogHelper
import helpers.SnackbarHelper
import java.time.LocalDateTime
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import news.AppNewsDialogFragment
import news.PanelNewsDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.PaymentConfig
import pendency.PendencyDialogFragment
import session.AppSession
import share.ShareHandler
import state.RequestState
import toast.ToastHelper
import delegates.dataBinding

/**
 * Subclasses can override the open factories to change what tabs one to four contain. Every tab
 * fragment must implement HomeNavigationFragment, because each tab switch casts to it.
 */
@Suppress("UNUSED_PARAMETER")
abstract class HomeProActivity :
    BaseActivity(),
    FeelingButtonListener {
    /**
     * Fragment currently visible in the container; it is null only until the first fragment is
     * added, and the next tab switch hides it.
     */
    private var currentFragment: Fragment? = null

    companion object {
        /**
         * Relaunches HomeActivity as the root of a fresh task, clearing the existing back stack,
         * so the app starts over from its home screen.
         */
        @JvmStatic
        fun restartApp(activity: Activity) =
            activity.startActivity(
                Intent.makeRestartActivityTask(
                    Intent(activity, HomeActivity::class.java).component,
                ),
            )
    }

    /**
     * Contract each tab fragment fulfils: the activity reads its toolbar and title when it is
     * shown again, calls onSelected at that point, and gives it the first chance at a back press.
     */
    interface HomeNavigationFragment {
        fun getTitle(): String

        fun getToolbar(): Toolbar

        fun handleBackPressed(): Boolean

        fun onSelected()
    }

    /** The name the tab fragments implement; the same shape as [HomeNavigationFragment]. */
    interface HomeTabListener : HomeNavigationFragment

    private val binding: HomeProActivityBinding by dataBinding(LayoutRes.home_pro_activity)
    private val homeViewModel: HomeProViewModel by viewModel()
    /**
     * Menu item id of the tab on screen; taps are compared against it to ignore reselection, and
     * it is written to the saved bundle as SELECTED_POSITION.
     */
    private var selectedNavigationId = IdRes.home_navigation_option_one
    /**
     * The current fragment seen through the tab contract, assigned by a cast wherever
     * currentFragment changes.
     */
    private var homeNavigationFragment: HomeProActivity.HomeNavigationFragment? = null

    // Fragments for navigation options
    private val gridFragment: Fragment = createGridFragment()
    /**
     * All five factories run once while the activity object is constructed, so each tab keeps a
     * single instance for the activity's lifetime; openPreachModule calls the factories again only
     * to test their types.
     */
    private val preachFragment: Fragment = createPreachFragment()
    private val eventsFragment: Fragment = createEventsFragment()
    private val optionFourFragment: Fragment = createOptionFourFragmentOf()
    private val profileFragment: Fragment = createProfileFragment()

    // Fragments
    open fun createGridFragment(): Fragment = HomeProGridFragment.newInstance()
    open fun createPreachFragment(): Fragment = PreachHomeFragment()
    open fun createOptionFourFragmentOf(): Fragment = HomeProDonationFragment.newInstance()
    open fun createEventsFragment(): Fragment = HomeProEventsFragment.newInstance()
    fun showPendencyDialog() = PendencyDialogFragment.newInstance().show(supportFragmentManager, "pendency")

    fun createProfileFragment(): Fragment = ProfileFragment.newInstance()

    fun onCreateComplete() = Unit

    private val eventListViewModel: EventListViewModel by viewModel { parametersOf(EventListType.NEXT_EVENTS) }
    private val highlightedViewModel: EventHighlightedViewModel by viewModel()
    private val eventCalendarViewModel: EventCalendarViewModel by viewModel()
    private val paymentViewModel: PaymentViewModel by viewModel { parametersOf(null, PaymentFragmentParams(PaymentConfig())) }
    private val clickListener =
        View.OnClickListener {
            homeViewModel.share()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading each lazy view-model property makes Koin create it now, scoped to this activity,
        // rather than on first use.
        eventListViewModel
        highlightedViewModel
        eventCalendarViewModel
        paymentViewModel

        // After recreation the fragment manager has restored the old fragments, so restoreState
        // clears them and rebuilds the saved tab; a fresh start just adds the grid tab.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            addInitialFragment()
        }

        showPendencyDialogIfNeeded()
        setupBottomNavigation()
        observeAppUpdate()
        observeShareResponse()
        handleIntent(this.intent)

        onCreateComplete()
    }

    private fun showPendencyDialogIfNeeded() {
        val session = AppSession.getInstance()

        // The inline also lets return exit the whole method; with no refused fields there is
        // nothing to remind about.
        session.getUser()?.pendencies?.refused_fields.also { fields ->
            if (fields.isNullOrEmpty()) {
                return
            }

            val lastExecution = session.getInt("LAST_EXECUTION_TIME_PENDENCY_DIALOG", -1)
            val now = LocalDateTime.now()

            // Shows only during the 9 o'clock hour of local time and at most once per day of year.
            // For example, at 09:20 on day 45 with 44 stored, it shows the dialog and stores 45,
            // so a later open in that hour skips it. The -1 default makes the first eligible hour
            // always show.
            if (now.hour != 9) {
                return
            }

            if (lastExecution != now.dayOfYear) {
                showPendencyDialog()
                session.putInt("LAST_EXECUTION_TIME_PENDENCY_DIALOG", now.dayOfYear)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a church marked inactive ends the session as soon as the
        // user returns to this screen.
        logoutIfChurchInactive()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the selected menu id is saved; the fragments themselves are rebuilt in
        // restoreState.
        outState.putInt("SELECTED_POSITION", selectedNavigationId)
    }

    override fun showFeelingDialog(
        intent: Intent?,
        afterFeelingSent: () -> Unit,
    ) {
        // Selects the tab that hosts the preach module, or opens it as a separate screen
        fun openPreachModule() {
            val (fragment, itemId) =
                when {
                    // Calls the factories only to test the type of what they produce. The first
                    // tab whose factory yields a PreachHomeFragment is selected; with the default
                    // factories that is option two.
                    createPreachFragment() is PreachHomeFragment ->
                        createPreachFragment() to IdRes.home_navigation_option_two
                    createEventsFragment() is PreachHomeFragment ->
                        createEventsFragment() to IdRes.home_navigation_option_three
                    createOptionFourFragmentOf() is PreachHomeFragment ->
                        createOptionFourFragmentOf() to IdRes.home_navigation_option_four
                    else -> null to null
                }

            if (fragment != null && itemId != null) {
                // Setting selectedItemId fires the navigation listener, which performs the actual
                // fragment switch.
                binding.bottomNavigation.selectedItemId = itemId
            } else {
                startActivity(Intent(this, PreachHomeActivity::class.java))
            }
        }

        // The dialog appears only for intents flagged as coming from a feeling notification; any
        // other intent makes this a no-op.
        if (intent?.getBooleanExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", false) == true) {
            FeelingDialogManager(supportFragmentManager, afterFeelingSent, ::openPreachModule).show()
        }
    }

    private fun logoutIfChurchInactive() {
        val currentUser = homeViewModel.getCurrentUser()

        if (currentUser != null) {
            currentUser.tertiaryGroup?.let { tertiaryGroup ->
                if (tertiaryGroup.isAppActive == false) {
                    VelreRixApp.resetSession()
                    val message = getString(StringRes.login_msg_church_inactive_logout)
                    ToastHelper.show(this, message)
                    LoginActivity.start(this)
                    finish()
                }
            }
        }
    }

    private fun setupBottomNavigation() {
        // Registers the view model for lifecycle callbacks once per onCreate.
        lifecycle.addObserver(homeViewModel)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (selectedNavigationId == item.itemId) {
                return@setOnItemSelectedListener false
            }
            selectNavigationOption(item.itemId)
            return@setOnItemSelectedListener true
        }
    }

    private fun observeShareResponse() {
        // Success with data opens the donation share; error shows a snackbar; any other status is
        // ignored.
        homeViewModel.shareStateLiveData.observe(this) { shareResponse ->
            if (shareResponse.status == Status.SUCCESS) {
                shareResponse.data?.let { ShareHandler(this, it).shareDonation() }
            } else if (shareResponse.status == Status.ERROR) {
                SnackbarHelper.show(this, binding.root, StringRes.share_error)
            }
        }
    }

    private fun observeAppUpdate() {
        homeViewModel.getUpdateFlow().observe(this) {
            when (it) {
                // Request code of the flexible in-app update flow
                is AppUpdateResult.Available -> it.startFlexibleUpdate(this, 1045)

                is AppUpdateResult.Downloaded -> showUpdateFinishedDialog(it)

                else -> Unit
            }
        }
    }

    /**
     * Cancel only dismisses; OK dismisses and asks the view model to complete the downloaded
     * update using this result.
     */
    private fun showUpdateFinishedDialog(updateResult: AppUpdateResult.Downloaded) {
        AlertDialogHelper
            .createDialog(
                this,
                getString(StringRes.home_dialog_update_finished_title),
                getString(StringRes.home_dialog_update_finished_message),
                { dialog, _ -> dialog.dismiss() },
                getString(StringRes.home_dialog_update_finished_button_cancel),
                { dialog, _ ->
                    dialog.dismiss()
                    homeViewModel.completeUpdate(updateResult)
                },
                getString(StringRes.home_dialog_update_finished_button_ok),
            ).show()
    }

    /**
     * Order matters. Fragments are first removed with synchronous commits, so showFragment finds
     * no tag and adds a new instance. currentFragment is still null on a recreated activity, so
     * nothing is hidden. If the key were missing, getInt returns 0, which matches no menu id.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        removeAllFragments()
        val position = savedInstanceState.getInt("SELECTED_POSITION")

        selectNavigationOption(position)
        binding.bottomNavigation.selectedItemId = position
    }

    /**
     * Adds the grid tab synchronously, tagged with option one's id, so a later selection of option
     * one finds it by tag and shows it instead of adding it again.
     */
    private fun addInitialFragment() =
        supportFragmentManager
            .beginTransaction()
            .add(IdRes.home_fragment_container, gridFragment, IdRes.home_navigation_option_one.toString())
            .commitNowAllowingStateLoss()
            .also {
                currentFragment = gridFragment
                homeNavigationFragment = currentFragment as HomeNavigationFragment
            }

    private fun selectNavigationOption(selectedItemId: Int) {
        selectedNavigationId = selectedItemId

        // Independent ifs; at most one matches, and an unknown id only updates
        // selectedNavigationId.
        if (selectedItemId == IdRes.home_navigation_option_one) showFragment(gridFragment, selectedItemId.toString())
        if (selectedItemId == IdRes.home_navigation_option_two) showFragment(preachFragment, selectedItemId.toString())
        if (selectedItemId == IdRes.home_navigation_option_three) showFragment(eventsFragment, selectedItemId.toString())
        if (selectedItemId == IdRes.home_navigation_option_four) showFragment(optionFourFragment, selectedItemId.toString())
        if (selectedItemId == IdRes.home_navigation_option_five) showFragment(profileFragment, selectedItemId.toString())
    }

   private fun showFragment(
       newFragment: Fragment,
       tag: String,
    ) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Tags are menu ids as strings, so a missing tag means this tab has not yet been added to
        // this fragment manager.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            if (currentFragment == null) {
                // Commits here are asynchronous and tolerate state loss, so a switch made after
                // onSaveInstanceState is not kept in the saved fragment state.
                fragmentTransaction
                    .add(IdRes.home_fragment_container, newFragment, tag)
                    .commitAllowingStateLoss()
            } else {
                fragmentTransaction
                    .add(IdRes.home_fragment_container, newFragment, tag)
                    .hide(currentFragment!!)
                    .commitAllowingStateLoss()
            }

            // The first display only adds the fragment; the toolbar, title and onSelected are
            // handled in the re-show branch below.
            currentFragment = newFragment
            // The cast throws ClassCastException if a tab fragment does not implement
            // HomeNavigationFragment.
            homeNavigationFragment = currentFragment as HomeNavigationFragment
        } else {
            // A found tag implies an earlier add, so currentFragment is non-null here.
            fragmentTransaction
                .hide(currentFragment!!)
                .show(newFragment)
                .commitAllowingStateLoss()
            currentFragment = newFragment
            homeNavigationFragment = currentFragment as HomeNavigationFragment
            // Each re-shown tab installs its own toolbar as the action bar and sets the activity
            // title before it is told it is selected.
            setSupportActionBar(homeNavigationFragment!!.getToolbar())
            title = homeNavigationFragment!!.getTitle()

            homeNavigationFragment?.onSelected()
        }
    }

    /**
     * Uses one synchronous transaction per fragment, so the manager is empty by the time
     * restoreState adds the saved tab.
     */
    private fun removeAllFragments() =
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }

    private fun setupAppNewsDialog(intent: Intent?) {
        // News dialogs are skipped for any intent that carries data, which is also what
        // handleDeepLink reads.
        if (intent?.data != null) return

        // Each call launches a new collector in lifecycleScope, so every handled intent without
        // data, including those from onNewIntent, fetches news again.
        lifecycleScope.launch {
            // The news flow answers once; a dialog waits until the activity is started, as showing
            // it after the activity's state is saved throws.
            homeViewModel.getAppNewsFlow().collectLatest {
                when (it) {
                    is RequestState.Success -> {
                        val news = it.data
                        // An empty list shows no dialog.
                        if (news.isNotEmpty()) withStarted {
                            AppNewsDialogFragment
                                .newInstance(news)
                                .show(supportFragmentManager, "app_news")
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun setupPanelNewsDialog(intent: Intent?) {
        // Uses the same gating and start-wait as the app news dialog, with its own flow and tag.
        if (intent?.data != null) return

        lifecycleScope.launch {
            homeViewModel.getPanelNewsFlow().collectLatest {
                when (it) {
                    is RequestState.Success -> {
                        val news = it.data
                        if (news.isNotEmpty()) withStarted {
                            PanelNewsDialogFragment
                                .newInstance(news)
                                .show(supportFragmentManager, "panel_news")
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Runs the deep link first, then the feeling dialog, then both news fetches; the same sequence
     * runs for the launch intent and for each new intent.
     */
    private fun handleIntent(intent: Intent?) {
        handleDeepLink(intent)
        showFeelingDialog(intent)
        setupAppNewsDialog(intent)
        setupPanelNewsDialog(intent)
    }

    private fun handleDeepLink(intent: Intent?) =
        DeepLinkHandler(this, intent?.data, clickListener).handle()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to every ProfileFragment in the manager, whether hidden or not; other
        // fragments receive nothing from here.
        supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The active tab gets the back press first; true consumes it, while false or no tab falls
        // through to the default behaviour.
        homeNavigationFragment?.let {
            val backPressHandled = it.handleBackPressed()

            if (backPressHandled) {
                return
            }
        }

        super.onBackPressed()
    }
}

/*
 * Runs the home screen: a toolbar, a navigation drawer whose rows come from the view model's
 * drawer menu, and a tabbed pager that holds a home tab followed by institutional pages. onCreate
 * wires the views in a fixed order. bindViewModels then subscribes to the drawer menu, unread
 * count, refresh, menu group and in-app update states, and each observer redraws its own part of
 * the screen. A refresh entering Loading makes institutionalPageViewModel load menu groups, and a
 * Success result rebuilds the tabs after the home tab. Incoming intents go to deep link, feeling
 * and news handling, and onResume refreshes the user header and signs out users whose church is
 * inactive.
 */
package br.com.velrerix.presentation.home.starter

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import delegates.dataBinding
import br.com.velrerix.VelreRixApp
import br.com.velrerix.R
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.databinding.HomeActivityBinding
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuActionType
import share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.feeling.custom_view.FeelingButtonListener
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageAdapter
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageFragment
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import br.com.velrerix.presentation.institutionalpage.InstitutionalSubMenuFragment
import br.com.velrerix.presentation.membershipcard.MembershipCardListActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.presentation.user.migrate_account.MigrateAccountDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import compat.DrawableLoader
import deeplink.DeepLinkHandler
import toast.ToastHelper
import helpers.AlertDialogHelper
import helpers.DrawableHelper
import helpers.SnackbarHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import n8.MenuItemNavigator
import news.AppNewsDialogFragment as AppNewsDialog
import news.PanelNewsDialogFragment as PanelNewsDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.CreditCardStorage
import share.ShareHandler
import state.UiState

/**
 * Abstract base: subclasses may override menuActionHandler, homeViewModel, refreshUserHeader,
 * createHomeTab, loadTertiaryGroupLogo, openUserCredit, openProfileHome and onUnreadCountChanged,
 * while onCreate keeps the setup order.
 */
abstract class HomeStarterActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    FeelingButtonListener {
    /**
     * The toolbar, drawer, navigation view, pager and notification badge used below are all
     * reached through this binding.
     */
    val binding: HomeActivityBinding by dataBinding(R.layout.home_activity)

    /**
     * onNavigationItemSelected passes it the chosen drawer item model together with this activity.
     */
    open val menuActionHandler = MenuItemNavigator()

    /**
     * Supplies user data, drawer menu, unread count, news, share events and update results, and
     * bindViewModels also adds it as a lifecycle observer.
     */
    open val homeViewModel: HomeStarterViewModel by viewModel()
    /**
     * It is only asked to load menus when homeViewModel's refreshState turns to Loading.
     */
    private val institutionalPageViewModel by viewModel<InstitutionalPageViewModel>()
    /**
     * Built on first use; setupContentPager adds the home tab as page 0, and
     * populateInstitutionalMenu appends the group pages after it.
     */
    val pagerAdapter: InstitutionalPageAdapter by lazy { InstitutionalPageAdapter(supportFragmentManager) }

    /**
     * One listener is handed to DeepLinkHandler; when it fires it requests a donation share, and
     * the result comes back through shareEvent in observeShareResponse.
     */
    private val navigationClickListener = View.OnClickListener { onNavigationClick(it) }

    /**
     * The header views stay null until setupHeaderListeners finds them in the drawer header, so
     * every use goes through safe calls.
     */
    private var userPhoto: ImageView? = null
    private var userName: TextView? = null
    private var userEmail: TextView? = null
    private var userChurch: TextView? = null

    /**
     * A tap on the logo jumps to the home tab, a long press on it shows the version dialog, and a
     * tap on the badge opens notifications.
     */
    fun setupClickListeners() =
        binding.run {
            homeContent.toolbarLogo.setOnClickListener(::onHomeTabClicked)
            homeContent.notificationCount.setOnClickListener(::onNotificationsClicked)
            homeContent.toolbarLogo.setOnLongClickListener(::onVersionInfoLongClick)
        }

    private fun onHomeTabClicked(v: View) = openHome()

    private fun onNavigationClick(v: View) {
        homeViewModel.shareDonation()
    }

    private fun onNotificationsClicked(v: View) = openNotifications()

    /**
     * Shows literal name and code text in an alert with a single OK button that dismisses it.
     */
    private fun onVersionInfoLongClick(v: View): Boolean {
        AlertDialogHelper
            .createAlert(
                this,
                "Versão App",
                "Nome: 31.13.0\n\nCódigo: 13113000",
                ::dismissDialog,
                getString(R.string.label_ok)
            )
            .show()
        return false
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

    private fun setupToolbar() {
        setSupportActionBar(binding.homeContent.toolbar)
        // Clears the activity title so the toolbar shows no title text.
        title = null
    }

    /**
     * The toggle links the toolbar's drawer icon to the drawer's open state. syncState matches the
     * icon to the drawer's current state once the listener is added.
     */
    fun setupNavigationDrawer() {
        val drawerLayout = binding.homeNavigationDrawer

        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            binding.homeContent.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Taps on drawer rows come to onNavigationItemSelected.
        binding.navigationView.setNavigationItemSelectedListener(this@HomeStarterActivity)

        updateUserHeader()
    }

    fun setupHeaderListeners() {
        val header = binding.navigationView.getHeaderView(0)
        // This guard makes the lookup and the listeners happen once: after the first success,
        // calls from updateUserHeader skip this block. If the name or photo view was not found,
        // the lookup runs again next time.
        if (header != null && userName == null && userPhoto == null) {
            userName = header.findViewById(R.id.user_name)
            userPhoto = header.findViewById(R.id.user_photo)
            userEmail = header.findViewById(R.id.user_email)
            userChurch = header.findViewById(R.id.user_church)

            // Any of the four header views closes the drawer and opens the profile, and
            // openProfileHome asks for login when there is no user.
            val clickListener = View.OnClickListener {
                binding.homeNavigationDrawer.closeDrawers()
                openProfileHome()
            }
            userPhoto?.setOnClickListener(clickListener)
            userName?.setOnClickListener(clickListener)
            userEmail?.setOnClickListener(clickListener)
            userChurch?.setOnClickListener(clickListener)
        }
    }

    open fun refreshUserHeader() = updateUserHeader()

    private fun setupPlaceholder() = Unit

    /**
     * Only an explicit false for isAppActive signs out. A missing user, a missing tertiaryGroup or
     * a null flag keep the session. The sign-out resets the session, shows a toast, starts login
     * and finishes this screen.
     */
    private fun checkChurchActive() {
        val basicUserPerson = homeViewModel.getBasicUserPerson()

        if (basicUserPerson != null && basicUserPerson.tertiaryGroup != null) {
            val tertiaryGroup = basicUserPerson.tertiaryGroup!!

            if (tertiaryGroup.isAppActive == false) {
                VelreRixApp.resetSession()

                val msg = getString(R.string.login_msg_church_inactive_logout)

                ToastHelper.show(this, msg)

                LoginActivity.start(this)

                finish()
            }
        }
    }

    /**
     * Makes sure the header views exist, then fills them from the user, or clears them and shows
     * the placeholder image when there is no user.
     */
    fun updateUserHeader() {
        setupHeaderListeners()

        val basicUserPerson = homeViewModel.getBasicUserPerson()
        if (basicUserPerson != null) {
            userName?.text = basicUserPerson.fullName
            userEmail?.text = basicUserPerson.user?.email
            userChurch?.text = basicUserPerson.tertiaryGroup?.name

            // Loads the photo circle-cropped, shows a tinted placeholder until it arrives, and
            // keeps the transformed resource in the disk cache.
            Glide.with(this)
                .load(basicUserPerson.photo)
                .placeholder(DrawableHelper.getTinted(applicationContext, R.drawable.img_placeholder_profile, R.color.on_primary_variant))
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(userPhoto!!)
        } else {
            userName?.text = null
            userEmail?.text = null
            userChurch?.text = null
            userPhoto?.setImageDrawable(DrawableLoader.load(this, R.drawable.img_placeholder_profile))
        }
    }

    /**
     * The header is refreshed on every return to this screen, so changes made on other screens
     * show here. The church check runs afterwards and may finish the activity.
     */
    override fun onResume() {
        super.onResume()

        refreshUserHeader()

        checkChurchActive()
    }

    /**
     * The Crashlytics user ID is set to the email only when a user with an email exists; otherwise
     * nothing is set.
     */
    fun configureCrashlyticsUser() {
        val basicUserPerson = homeViewModel.getBasicUserPerson()
        if (basicUserPerson != null && basicUserPerson.user != null) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            val email: String? = basicUserPerson.user?.email
            if (email != null) {
                crashlytics.setUserId(email)
            }
        }
    }

    /**
     * The home tab is added before the adapter is attached, so page 0 is home. offscreenPageLimit
     * 2 keeps two pages on each side alive, and the tab layout takes its tabs from the pager.
     */
    fun setupContentPager() =
        with(binding.homeContent) {
            pagerAdapter.addPage(createHomeTab())
            homeContentPagerContent.adapter = pagerAdapter
            homeContentPagerContent.offscreenPageLimit = 2
            homeTabLayout.setupWithViewPager(homeContentPagerContent)
        }

    open fun createHomeTab() = InstitutionalPageAdapter.PageItem("Principal", HomeMainFragment.create())

    /**
     * The toolbar logo is replaced only when the group logo is non-blank; otherwise it keeps the
     * image the layout gives it.
     */
    open fun loadTertiaryGroupLogo() =
        homeViewModel.getBasicUserPerson().run {
            val logo =
                this
                    ?.tertiaryGroup
                    ?.logo

            if (!logo.isNullOrBlank()) {
                Glide
                    .with(this@HomeStarterActivity)
                    .load(this!!.tertiaryGroup!!.logo)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(binding.homeContent.toolbarLogo)
            }
        }

    private fun bindViewModels() {
        lifecycle.addObserver(homeViewModel)

        // Loading shows a disabled loading row, Success fills the drawer, and Error shows the
        // error row that can be tapped to reload; other states leave the drawer as it is.
        homeViewModel.drawerMenu.observe(this) {
            when (it) {
                is UiState.Loading -> showNavigationLoading()
                is UiState.Success -> populateNavigationMenu(it.data)
                is UiState.Error -> showNavigationError()
                else -> Unit
            }
        }

        homeViewModel.unreadNotificationsCount
            .observe(this) {
                // The badge text shows the count even at zero. The hook gets whether any are
                // unread, for example 3 gives true and 0 gives false.
                binding.homeContent.notificationCount.text = it.toString()
                onUnreadCountChanged(it > 0)
            }

        homeViewModel.refreshState
            .observe(this) {
                // Only the Loading state starts a reload of the menu groups; other refresh states
                // are ignored here.
                if (it is UiState.Loading) {
                    institutionalPageViewModel.loadMenus()
                }
            }

        institutionalPageViewModel.menuGroups
            .observe(this) {
                if (it is UiState.Success) {
                    populateInstitutionalMenu(it.data)
                }
            }

        // When an update is available, a flexible update starts under UPDATE_REQUEST_CODE. When it
        // has been downloaded, the user is asked to install it.
        homeViewModel.appUpdateResult
            .observe(this) {
                when (it) {
                    is AppUpdateResult.Available -> it.startFlexibleUpdate(this, UPDATE_REQUEST_CODE)
                    is AppUpdateResult.Downloaded -> showUpdateFinishedDialog(it)
                    else -> Unit
                }
            }
    }

    /**
     * Cancel only dismisses the dialog. OK dismisses it and then asks the view model to complete
     * the downloaded update.
     */
    private fun showUpdateFinishedDialog(updateResult: AppUpdateResult.Downloaded) {
        AlertDialogHelper
            .createConfirmation(
                this,
                getString(R.string.home_dialog_update_finished_title),
                getString(R.string.home_dialog_update_finished_message),
                { dialog, _ ->
                    dialog.dismiss()
                },
                getString(R.string.home_dialog_update_finished_button_cancel),
                { dialog, _ ->
                    dialog.dismiss()
                    homeViewModel.completeUpdate(updateResult)
                },
                getString(R.string.home_dialog_update_finished_button_ok)
            )
            .show()
    }

    /**
     * Replaces the rows of group 0 with a single row of id -1 whose action view is the inflated
     * loading layout. The row is disabled so taps on it do nothing.
     */
    private fun showNavigationLoading() {
        val menu = binding.navigationView.menu

        menu.removeGroup(0)

        menu.add(0, ID_MENU_LOADING_ITEM, 0, null)

        val menuItem = menu.getItem(0)
        val view = LayoutInflater.from(this).inflate(R.layout.view_load, null, false)
        view.findViewById<View>(R.id.view_container_load).show()
        view.findViewById<TextView>(R.id.txt_load).setText(R.string.navigation_drawer_loading)

        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem.expandActionView()
        menuItem.setEnabled(false)
        menuItem.setActionView(view)
    }

    /**
     * Works like the loading row, but uses the error layout and id -2. The row stays enabled so a
     * tap on it reloads the menu.
     */
    private fun showNavigationError() {
        val menu = binding.navigationView.menu

        menu.removeGroup(0)

        menu.add(0, ID_MENU_ERROR_ITEM, 0, null)

        val menuItem = menu.getItem(0)
        val view = LayoutInflater.from(this).inflate(R.layout.view_error, null, false)
        view.findViewById<View>(R.id.view_container_error).show()
        view.findViewById<TextView>(R.id.txt_error).setText(R.string.navigation_drawer_error)

        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem.expandActionView()
        menuItem.setActionView(view)
    }

    private fun populateNavigationMenu(menu: Menu) {
        val navigationMenu = binding.navigationView.menu

        // Every row goes, of both groups (removeGroup only takes a group's first run of rows), so a
        // reload repeats none.
        navigationMenu.clear()

        // i is both the id and the order of each row. For example, items [A, B, LOGOUT] become A
        // with id 0 in group 0, B with id 1 in group 0, and LOGOUT with id 2 in group 1.
        var i = 0
        // These actions go into group 1. All other actions go into group 0.
        val groups = arrayListOf(MenuActionType.PRIVACY_POLICY, MenuActionType.DELETE_ACCOUNT, MenuActionType.LOGOUT)

        for (item in menu.items) {
            val group = groups.contains(item.actionType)

            // Item ids are the positions in the menu list, used again on selection
            navigationMenu
                .add(
                    if (group) 1 else 0,
                    i,
                    i++,
                    item.title
                )

            // After i++, the row just added sits at index i - 1, as orders run 0, 1, 2 and so on
            // after the clear. Rows in group 1 get no icon.
            if (!group) navigationMenu.getItem(i - 1).setIcon(item.icon)
        }
    }

    /**
     * An intent delivered to the running screen is routed the same way as the one received in
     * onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The deep link is handled first, then the feeling dialog, then the two news dialogs. The news
     * dialogs are skipped when the intent carries a data URI.
     */
    fun handleIntent(intent: Intent?) {
        handleIntentLink(intent)
        showFeelingDialog(intent)
        setupAppNewsDialog(intent)
        setupPanelNewsDialog(intent)
    }

    private fun handleIntentLink(intent: Intent?) {
        // The handler gets the intent's URI, which may be null, plus the listener that triggers
        // the donation share.
        val intentLinkHandler = DeepLinkHandler(this, intent?.data, navigationClickListener)
        intentLinkHandler.handle()
    }

    /**
     * Acts only when the feeling notification extra is true; a null intent or a missing extra does
     * nothing. The dialog manager gets the after-send callback and a local function that opens the
     * preach module.
     */
    override fun showFeelingDialog(intent: Intent?, afterFeelingSent: () -> Unit) {
        val isFeelingNotification =
            intent?.getBooleanExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", false)

        if (isFeelingNotification == true) {
            fun openPreachModule() = startActivity(Intent(this, PreachHomeActivity::class.java))

            FeelingDialogManager(supportFragmentManager, afterFeelingSent, ::openPreachModule).show()
        }
    }

    private fun setupPanelNewsDialog(intent: Intent?) {
        // Intents carrying a data URI show no panel news.
        if (intent?.data != null) return

        // Collected in lifecycleScope, so collection stops when the activity is destroyed. With
        // collectLatest, a new emission cancels a dialog still waiting to show.
        lifecycleScope.launch {
            homeViewModel.panelNews.collectLatest {
                // The news flow answers once; a dialog waits until the activity is started, as
                // showing it after the activity's state is saved throws.
                if (it is UiState.Success && it.data.isNotEmpty()) withStarted {
                    PanelNewsDialog
                        .newInstance(it.data)
                        .show(supportFragmentManager, "panel_news")
                }
            }
        }
    }

    /**
     * Follows the same rules as the panel news: skipped for data URIs, shown only for a non-empty
     * Success, tagged app_news.
     */
    private fun setupAppNewsDialog(intent: Intent?) {
        if (intent?.data != null) return

        lifecycleScope.launch {
            homeViewModel.appNews.collectLatest {
                if (it is UiState.Success && it.data.isNotEmpty()) withStarted {
                    AppNewsDialog
                        .newInstance(it.data)
                        .show(supportFragmentManager, "app_news")
                }
            }
        }
    }

    /**
     * The pager is set up before bindViewModels, so the home tab is page 0 before group pages are
     * appended. handleIntent runs after the observers are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupClickListeners()
        setupContentPager()
        setupNavigationDrawer()
        loadTertiaryGroupLogo()
        configureCrashlyticsUser()
        bindViewModels()
        observeShareResponse()
        handleIntent(intent)
        setupPlaceholder()
    }

    /**
     * A success whose section is DONATION uses the donation share, and any other section uses the
     * generic share. An error shows a snackbar, and other statuses are ignored. The data is cast
     * to ShareContent.
     */
    private fun observeShareResponse() {
        homeViewModel.shareEvent
            .observe(this) { shareResponse ->
                if (shareResponse.status == Status.SUCCESS) {
                    val shareContent = shareResponse.data as ShareContent
                    val shareHandler = ShareHandler(this, shareContent)

                    if (shareContent.section == ShareSection.DONATION.value) {
                        shareHandler.shareDonation()
                    } else {
                        shareHandler.share()
                    }
                } else if (shareResponse.status == Status.ERROR) {
                    SnackbarHelper.show(this, binding.root, R.string.share_error)
                }
            }
    }

    /**
     * Results other than RESULT_OK, and unknown request codes, are ignored. Codes such as
     * LOAD_PROFILE, passed to createLoginRequired, open the screen the user asked for once OK
     * comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                RELOAD_HOME -> {
                    // Restarts this screen without a transition animation
                    startActivity(intent)
                    finish()
                    overridePendingTransition(0, 0)
                }
                LOAD_PROFILE -> openProfileHome()
                LOAD_USER_CREDIT -> openUserCredit()
                LOAD_MY_SMALL_GROUPS -> openMySmallGroups()
                LOAD_MEMBERSHIP_CARD -> openMembershipCard()
            }
        }
    }

    /**
     * Page 0 is the home tab added in setupContentPager.
     */
    private fun openHome() = binding.homeContent.homeContentPagerContent.setCurrentItem(0)

    /**
     * Opens the card list when cards are stored for the user's id, which may be null, and the
     * add-card screen otherwise.
     */
    open fun openUserCredit() {
        val basicUserPerson = homeViewModel.getBasicUserPerson()

        if (CreditCardStorage.hasCards(basicUserPerson?.id)) {
            ListCreditCardActivity.start(this)
        } else {
            AddCreditCardActivity.start(this)
        }
    }

    /**
     * Without a user, shows the login-required dialog with LOAD_PROFILE, so onActivityResult opens
     * the profile after a successful login.
     */
    open fun openProfileHome() {
        if (homeViewModel.getBasicUserPerson() == null) {
            AlertDialogHelper.createLoginRequired(this, LOAD_PROFILE).show()
        } else {
            startActivity(Intent(this, ProfileHomeActivity::class.java))
        }
    }

    private fun openNotifications() =
        NotificationListActivity.start(this)

    private fun openMembershipCard() =
        MembershipCardListActivity.start(this)

    private fun openMySmallGroups() =
        SmallGroupsActivity.start(this)

    /**
     * Back closes an open drawer first, then returns the pager to the home tab, and only then uses
     * the default behaviour. For example, on tab 2 with the drawer closed the first press goes to
     * tab 0 and the next press leaves.
     */
    override fun onBackPressed() {
        val drawerLayout = binding.homeNavigationDrawer
        val pager = binding.homeContent.homeContentPagerContent

        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            pager.currentItem > 0 -> pager.currentItem = 0
            else -> super.onBackPressed()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The error row is the only status row left enabled, so tapping it reloads the drawer menu
        // instead of closing the drawer. Any other id is a position in the loaded menu.
        if (item.itemId == ID_MENU_ERROR_ITEM) {
            homeViewModel.reloadDrawerMenu()
            return true
        }

        binding.homeNavigationDrawer.closeDrawer(GravityCompat.START)

        // The item is resolved only while the drawer menu state is Success; in any other state the
        // drawer just closes.
        when (val drawerMenu = homeViewModel.drawerMenu.value) {
            is UiState.Success -> {
                val menuItemModel = drawerMenu.data.items[item.itemId]
                menuActionHandler.handle(menuItemModel, this)
            }
            else -> Unit
        }

        return true
    }

    /**
     * A group with a submenu gets a submenu fragment, and any other group gets a single page
     * fragment, both titled with the group title. notifyDataSetChanged lets the pager and tabs
     * pick up the new pages.
     */
    private fun populateInstitutionalMenu(menuGroups: List<InstitutionalPageGroupMenu>) {
        // The pages of an earlier load go; the home tab stays first.
        pagerAdapter.removePagesAfterHome()
        for (group in menuGroups) {
            if (group.hasSubMenu()) {
                pagerAdapter.addPage(InstitutionalPageAdapter.PageItem(group.title, InstitutionalSubMenuFragment.newInstance(group)))
            } else {
                pagerAdapter.addPage(InstitutionalPageAdapter.PageItem(group.title, InstitutionalPageFragment.newInstance(group)))
            }
        }

        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * The default does nothing; subclasses can override it to react to unread notifications.
     */
    open fun onUnreadCountChanged(hasUnread: Boolean) = Unit

    /**
     * Shows the migration dialog only for an explicit true; false and null do nothing.
     */
    fun showDialogMigrateLoginWithFacebook(shouldShow: Boolean?) {
        if (shouldShow == true) {
            MigrateAccountDialogFragment
                .newInstance()
                .show(supportFragmentManager, "migrate_account")
        }
    }

    /**
     * The request codes are matched in onActivityResult. The two menu ids are negative, so they
     * never clash with drawer row ids, which are positions counted from 0.
     */
    companion object {
        private const val RELOAD_HOME = 10000
        private const val LOAD_PROFILE = 10004
        private const val LOAD_USER_CREDIT = 10005
        private const val LOAD_MY_SMALL_GROUPS = 10006
        private const val LOAD_MEMBERSHIP_CARD = 10007
        private const val UPDATE_REQUEST_CODE = 1045
        private const val ID_MENU_LOADING_ITEM = -1
        private const val ID_MENU_ERROR_ITEM = -2
    }
}

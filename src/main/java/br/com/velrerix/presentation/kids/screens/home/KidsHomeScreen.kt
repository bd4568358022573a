/*
 * Draws the kids home screen from the view model's kids list state. A plain list of kids is
 * derived from that state and is empty unless the state is Success. The list drives four floating
 * menu actions: three show a toast when there are no kids, and otherwise each navigates only while
 * the menu is expanded. A themed Scaffold holds a top bar with back, guardians and notification
 * actions, and a body picked by the same state. The remembered menu state is written by MultiFab's
 * changeState callback and read by each item's click handler.
 */
package br.com.velrerix.presentation.kids.screens.home

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.People
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import paging.PagedList

import state.UiState

import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.VelreRixTheme
import br.com.velrerix.presentation.base.compose.widgets.multi_fab.MultiFab
import br.com.velrerix.presentation.base.compose.widgets.multi_fab.MultiFabItem
import br.com.velrerix.presentation.base.compose.widgets.multi_fab.MultiFloatingState
import br.com.velrerix.presentation.base.compose.widgets.screen.LoadingScreen
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.home.components.KidsHomeList
import br.com.velrerix.presentation.kids.screens.home.components.KidsHomeListError
import toast.ToastHelper.showToast

@Composable
fun KidsHomeScreen(
    navHostController: NavHostController,
    backPressedDispatcher: OnBackPressedDispatcher,
    viewModel: KidsHomeViewModel,
) {
    // Remembered so the expanded or collapsed state survives recomposition; it starts collapsed.
    // Because it is a delegated local, the click lambdas read its current value when tapped, not
    // the value from when they were built.
    var multiFloatingState by
        remember {
            mutableStateOf(
                MultiFloatingState.Collapsed,
            )
        }
    // collectAsState subscribes to the view model's flow, so each new emission recomposes the
    // screen with the latest UiState.
    val kidsListUI = viewModel.kidsList.collectAsState().value
    // Loading, Error and Idle all collapse to an empty list. While loading, tapping reservation,
    // check-in or check-out therefore shows the "no kids" toast even if kids exist once loading
    // ends.
    val kidsList =
        when (kidsListUI) {
            is UiState.Success -> {
                kidsListUI.data.items
            }
            else -> emptyList()
        }

    // Captured so the click handlers can resolve the toast strings and show toasts outside
    // composition.
    val context = LocalContext.current
    // Menu actions only navigate while the floating menu is expanded
    val items = listOf(
        MultiFabItem(
            icon = R.drawable.ic_circle_check,
            contentDescription = stringResource(id = R.string.kids_home_option_check),
            onClick = {
                if (kidsList.isEmpty()) {
                    // The empty check runs before the expanded check, so this toast appears
                    // whether or not the menu is expanded.
                    val toastMsg = context.getString(R.string.kids_home_no_kids_for_reservation_message)

                    showToast(context, toastMsg)
                } else {
                    if (multiFloatingState == MultiFloatingState.Expanded) {
                        // Reservation navigates without passing the kids, unlike check-in and
                        // check-out.
                        KidsNavigation.Reservation
                            .navigate(navHostController)
                    }
                }
            },
        ),
        MultiFabItem(
            icon = R.drawable.ic_menu_kids,
            contentDescription = stringResource(id = R.string.kids_home_option_new),
            onClick = {
                if (multiFloatingState == MultiFloatingState.Expanded) {
                    // This action has no empty-list check, so a kid can be added from an empty or
                    // still-loading list. It navigates by route string instead of a destination
                    // helper.
                    navHostController.navigate(KidsNavigation.NewKid.route)
                }
            },
        ),
        MultiFabItem(
            icon = R.drawable.ic_checkin,
            contentDescription = stringResource(id = R.string.kids_home_option_check_in),
            onClick = {
                if (kidsList.isEmpty()) {
                    val toastMsg = context.getString(R.string.kids_home_no_kids_for_checkin_message)

                    showToast(context, toastMsg)
                } else {
                    if (multiFloatingState == MultiFloatingState.Expanded) {
                        // Passes the kidsList from the composition that built this lambda, which
                        // is the Success items at that moment.
                        KidsNavigation.CheckIn
                            .navigateWithKids(
                                navHostController,
                                kidsList,
                            )
                    }
                }
            },
        ),
        MultiFabItem(
            icon = R.drawable.ic_checkout,
            contentDescription = stringResource(id = R.string.kids_home_option_check_out),
            onClick = {
                if (kidsList.isEmpty()) {
                    val toastMsg = context.getString(R.string.kids_home_no_kids_for_checkout_message)

                    showToast(context, toastMsg)
                } else {
                    if (multiFloatingState == MultiFloatingState.Expanded) {
                        KidsNavigation.CheckOut
                            .navigateWithKids(
                                navHostController,
                                kidsList,
                            )
                    }
                }
            },
        ),
    )

    VelreRixTheme {
        // Scaffold supplies the padding for the body column, so content is not drawn under the top
        // bar.
        Scaffold(
            topBar = {
                TopBar(
                    title = stringResource(R.string.kids_toolbar_title),
                    { backPressedDispatcher.onBackPressed() },
                ) {
                    // The guardians and notification actions navigate whatever the list state is,
                    // and ignore the menu state.
                    IconButton(onClick = { KidsNavigation.GuardiansDestination.navigate(navHostController) }) {
                        Icon(Icons.Filled.People, contentDescription = stringResource(R.string.kids_guardians_toolbar_title))
                    }
                    IconButton(onClick = { KidsNavigation.NotificationDestination.navigate(navHostController) }) {
                        Icon(Icons.Filled.Notifications, contentDescription = stringResource(R.string.kids_notification_toolbar_title))
                    }
                }
            },
            floatingActionButton = {
                MultiFab(
                    state = multiFloatingState,
                    changeState = {
                        multiFloatingState = it
                    },
                    items = items,
                )
            },
        ) { padding ->
            Column(
                modifier =
                    Modifier
                        .padding(padding),
            ) {
                // This branches on the same kidsListUI as the derived list, so the body and the
                // menu actions always agree on which state is shown. Idle and any other UiState
                // draw an empty body.
                when (kidsListUI) {
                    is UiState.Idle -> {
                    }
                    is UiState.Error -> {
                        // Retry calls loadKids. The screen changes only when the collected flow
                        // emits a new state.
                        KidsHomeListError(
                            message = stringResource(R.string.error_loading_label),
                            buttonText = stringResource(R.string.label_try_again),
                            onRefresh = { viewModel.loadKids() },
                        )
                    }
                    is UiState.Loading -> {
                        LoadingScreen(stringResource(R.string.kids_home_loading_text))
                    }
                    is UiState.Success -> {
                        // Gets the whole data wrapper rather than just its items, which are what
                        // the menu actions use.
                        KidsHomeList(wrapper = kidsListUI.data, navController = navHostController)
                    }
                    else -> {}
                }
            }
        }
    }
}

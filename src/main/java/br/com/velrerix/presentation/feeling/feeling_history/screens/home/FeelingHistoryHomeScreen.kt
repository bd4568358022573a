/*
 * Renders a feeling-history screen with a top bar and three tabs: notification history, scheduler
 * history, and a permission item. Three view-model StateFlows are collected as Compose state, so
 * each emission recomposes the screen. The selected tab and the search text are local remembered
 * state. The search text is shared by the first two tabs, so a filter typed on one still applies
 * after switching.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import android.app.Activity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.Theme
import br.com.velrerix.presentation.base.compose.widgets.custom_tap_bar.CustomTabBar
import br.com.velrerix.presentation.base.compose.widgets.search_text_input.SearchTextInput
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryCustomBarTypeEnum
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryList
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryPermissionItem

@Composable
fun FeelingHistoryHomeScreen(backPressedDispatcher: OnBackPressedDispatcher, activity: Activity, viewModel: FeelingHistoryViewModel) {
    val notificationHistoryUI by viewModel.notificationHistoryUI.collectAsState()
    val schedulerHistoryUI by viewModel.schedulerHistoryUI.collectAsState()
    val feelingConfigurationUI by viewModel.feelingConfigurationUI.collectAsState()
    // Starts at 0, so the notification tab is shown first. Plain remember keeps the index across
    // recompositions but not across configuration changes.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    var searchText by remember { mutableStateOf(TextFieldValue("")) }
    // Tab titles come from a string array. The when below handles only indices 0 to 2, so any
    // extra title would select a tab with nothing beneath the bar.
    val tabBarTitle = activity.resources.getStringArray(R.array.feeling_notification_tab_bar)

    // Scaffold sits inside Theme, so MaterialTheme.colors.background reads the colors Theme
    // provides.
    Theme {
        Scaffold(
            topBar = {
                TopBar(
                    title = activity.getString(R.string.feeling_notification_title),
                    onBackPressed = { backPressedDispatcher.onBackPressed() }
                )
            },
            backgroundColor = MaterialTheme.colors.background,
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Writing selectedTabIndex triggers a recomposition that picks the matching branch
                // below.
                CustomTabBar(title = tabBarTitle, selectedTabIndex = selectedTabIndex, onTabSelected = { index ->
                    selectedTabIndex = index
                })
                // Branches 0 and 1 differ only in the list data and the bar type enum they pass.
                when (selectedTabIndex) {
                    0 -> {
                        // Only the plain string of the TextFieldValue is passed as the filter. How
                        // entries are matched is decided inside FeelingHistoryList.
                        SearchTextInput(text = searchText, onValueChange = { newText -> searchText = newText }, hintText = R.string.feeling_notification_hint_search)
                        FeelingHistoryList(
                            feelingHistory = notificationHistoryUI,
                            feelingCustomBarType = FeelingHistoryCustomBarTypeEnum.NOTIFICATION,
                            viewModel = viewModel,
                            filter = searchText.text
                        )
                    }
                    1 -> {
                        SearchTextInput(text = searchText, onValueChange = { newText -> searchText = newText }, hintText = R.string.feeling_notification_hint_search)
                        FeelingHistoryList(
                            feelingHistory = schedulerHistoryUI,
                            feelingCustomBarType = FeelingHistoryCustomBarTypeEnum.SCHECDULER,
                            viewModel = viewModel,
                            filter = searchText.text
                        )
                    }
                    // The permission tab shows no search input, but it keeps searchText, so
                    // returning to a list tab restores the earlier filter.
                    2 -> FeelingHistoryPermissionItem(feelingConfigurationUI = feelingConfigurationUI, viewModel = viewModel)
                }
            }
        }
    }
}

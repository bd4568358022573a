/*
 * Shows the feeling-history screen body for the current UiState. On success, it keeps only the
 * sessions whose date, formatted as dd/MM/yyyy, contains the filter text, and lists each one as a
 * notification or scheduler item depending on the bar type. An empty filtered result and an error
 * state both use ScreenMessage, whose retry button calls the view model's loadFeelingHistory.
 * Loading shows an empty centred box.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import state.UiState

import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomButton
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel

import h8.FeelingHistory

import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun FeelingHistoryList(
    feelingHistory: UiState<List<FeelingHistory>> = UiState.Idle(),
    feelingCustomBarType: FeelingHistoryCustomBarTypeEnum,
    viewModel: FeelingHistoryViewModel,
    filter: String
) {
    if (feelingHistory.isSuccess()) {
        // The cast depends on the isSuccess() check above; any other state reaching this line
        // would throw ClassCastException.
        val success = feelingHistory as UiState.Success
        val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        val filteredList = success.data.filter { historySession ->
            val sessionDate = dateFormatter.format(historySession.date)
            // This is a substring test on the formatted text, so a partial value such as a month
            // and year matches every session in that month, and an empty filter matches every
            // session.
            sessionDate.contains(filter, ignoreCase = true)
        }

        // This branch covers both an empty loaded list and a list where no session matches the
        // filter; the same retry message appears for either.
        if (filteredList.isEmpty()) {
            ScreenMessage(
                stringResource(StringRes.feeling_notification_empty_list),
                stringResource(StringRes.label_try_again),
                action = {
                    viewModel.loadFeelingHistory()
                })
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyColumn {
                    itemsIndexed(filteredList) { _, item ->
                        when (feelingCustomBarType) {
                            FeelingHistoryCustomBarTypeEnum.NOTIFICATION -> {
                                FeelingHistoryNotificationItem(feelingHistory = item)
                            }

                            // Any other enum value falls to the empty else branch, so nothing is
                            // drawn for that item.
                            FeelingHistoryCustomBarTypeEnum.SCHECDULER -> {
                                FeelingHistorySchedulerItem(feelingHistory = item)
                            }

                            else -> {}
                        }

                        // The 8dp gap follows every item, including those the else branch leaves
                        // blank.
                        Spacer(modifier = Modifier.padding(bottom = 8.dp))
                    }
                }
            }
        }
    } else if (feelingHistory.isLoading()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Nothing is drawn in this state
        }
    } else if (feelingHistory.isError()) {
        // An Idle state matches none of the branches, so nothing is composed.
        ScreenMessage(
            stringResource(StringRes.feeling_notification_error),
            stringResource(StringRes.label_try_again),
            action = {
                viewModel.loadFeelingHistory()
            })
    }
}

@Composable
fun ScreenMessage(text: String, buttonText: String, action: () -> Unit) {
    // Padding comes before background in the chain, so the bottom 16dp stays outside the coloured
    // area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = text, modifier = Modifier.padding(bottom = 12.dp))

        CustomButton(
            buttonText,
            action = action,
            color = MaterialTheme.colors.primary.value.toLong()
        )
    }
}

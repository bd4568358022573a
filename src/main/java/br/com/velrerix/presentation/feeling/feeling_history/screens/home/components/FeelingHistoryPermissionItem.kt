/*
 * Renders the feeling-permission configuration as a detail card, or an error screen with a retry
 * button, depending on the UI state. FeelingHistoryPermissionItem picks the branch. On Success,
 * data flows down through a Card into a scrolling Column. The Column shows a titled icon, then the
 * configuration descriptions, the sending deadline and the creation timestamp, in that order. The
 * only state kept here is the remembered scroll position; the last date and retry action come from
 * the view model.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.plurals as Plurals
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomButton
import br.com.velrerix.presentation.base.compose.widgets.icon_with_text.titleWithIcon
import br.com.velrerix.presentation.base.compose.widgets.title_and_description.TitleAndDescription
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel

import state.UiState
import util.DateFormatter
import feelingconfig.FeelingConfiguration

import java.util.Date

@Composable
fun DisplayCard(processed: UiState.Success<FeelingConfiguration>, lastDate: Date?, date: Date) {
    Card(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // rememberScrollState keeps the scroll offset across recompositions of the card, and the
        // column receives it as a parameter rather than creating its own.
        DisplayColumn(rememberScrollState(), processed, lastDate, date)
    }
}

@Composable
fun DisplayColumn(
    scrollState: ScrollState,
    processed: UiState.Success<FeelingConfiguration>,
    lastDate: Date?,
    date: Date
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(16.dp)
    ) {
        DisplayContent(processed, lastDate, date)
    }
}

@Composable
fun DisplayContent(processed: UiState.Success<FeelingConfiguration>, lastDate: Date?, date: Date) {
    titleWithIcon(
        icon = DrawableResourceIds.ic_success,
        iconSize = 24.dp,
        title = stringResource(StringRes.feeling_permission_updated_data),
        fontSize = 18.sp
    )

    DisplayDescriptions(processed.data)

    // A null lastDate shows the no-next-date string instead of a formatted date.
    DisplayDeadline(lastDate)

    DisplayCreationDate(date)
}

@Composable
fun DisplayCreationDate(date: Date) {
    // Arrangement.End pushes the timestamp text to the right edge of the full-width row.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        // The format resource receives the formatted date first and the formatted time second, so
        // its placeholders must follow that order.
        Text(
            text = stringResource(
                StringRes.feeling_notification_created_at,
                DateFormatter.formatDate(date),
                DateFormatter.formatTime(date)
            ),
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun DisplayDeadline(lastDate: Date?) {
    TitleAndDescription(
        stringResource(StringRes.feeling_permission_feeling_sending_deadline),
        lastDate?.let { DateFormatter.formatDate(it) }
            ?: stringResource(StringRes.feeling_permission_no_next_date)
    )
}

@Composable
fun DisplayDescriptionWithCondition(
    titleStringId: Int,
    isConditionTrue: Boolean,
    trueStringId: Int,
    falseStringId: Int
) {
    // The description is one of two resource strings, selected by the flag, under the same title.
    TitleAndDescription(
        stringResource(titleStringId),
        if (isConditionTrue) {
            stringResource(trueStringId)
        } else {
            stringResource(falseStringId)
        }
    )
}

@Composable
fun DisplayDescriptionWithTitleAndPluralString(
    titleStringId: Int,
    pluralStringId: Int,
    quantity: Int
) {
    // The quantity is passed twice: once to select the plural form and once as the format
    // argument. For example, 1 selects the singular form with "1", and 3 selects the plural form
    // with "3".
    TitleAndDescription(stringResource(titleStringId), pluralStringResource(pluralStringId, quantity, quantity))
}

/**
 * notificationEnabled is compared with true, so a null value shows the disabled text.
 */
@Composable
fun DisplayDescriptions(feelingConfiguration: FeelingConfiguration) {
// NOTIFICAÇÕES ATIVAS?
    DisplayDescriptionWithCondition(
        StringRes.feeling_permission_notification_sending,
        feelingConfiguration.notificationEnabled == true,
        StringRes.feeling_permission_enabled,
        StringRes.feeling_permission_disabled
    )

    // interventionFrequency, blacklistAfter and recoveryMessageAfter are asserted non-null with
    // !!, which throws during composition if any of them is null.
    DisplayDescriptionWithTitleAndPluralString(
        StringRes.feeling_permission_intervention_notification_frequency,
        Plurals.feeling_permission_days,
        feelingConfiguration.interventionFrequency!!.toInt()
    )

    DisplayDescriptionWithTitleAndPluralString(
        StringRes.feeling_permission_blacklist_after,
        Plurals.feeling_permission_notification,
        feelingConfiguration.blacklistAfter!!.toInt()
    )

// ENVIAR RECOVERY APÓS N DIAS
    DisplayDescriptionWithTitleAndPluralString(
        StringRes.feeling_permission_recovery_message_after,
        Plurals.feeling_permission_days,
        feelingConfiguration.recoveryMessageAfter!!.toInt()
    )
}

@Composable
fun DisplayScreenError(text: String, buttonText: String, action: () -> Unit) {
    // Padding is applied before background, so the bottom 16dp strip is left outside the painted
    // background; content is centred both ways.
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
            color = MaterialTheme.colors.secondary.value.toLong(),
        )
    }
}

@Composable
fun FeelingHistoryPermissionItem(
    feelingConfigurationUI: UiState<FeelingConfiguration>,
    viewModel: FeelingHistoryViewModel
) {
    // The smart cast to Success gives access to data; any other state shows the error screen.
    if (feelingConfigurationUI is UiState.Success) {
        DisplayCard(
            feelingConfigurationUI,
            viewModel.lastDate,
            Date(feelingConfigurationUI.data.creationTime!!)
        )
    } else {
        // The button's action calls viewModel.retry, and the error text and label come from string
        // resources.
        DisplayScreenError(
            stringResource(StringRes.feeling_permission_error),
            stringResource(StringRes.label_try_again),
            { viewModel.retry() }
        )
    }
}

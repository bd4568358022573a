/*
 * Renders one feeling-history entry as a card row with an icon for its type, a bold title, a
 * status line, its creation date and time, and a trailing icon for its status.
 * FeelingHistoryNotificationItem lays out the row, and NotificationIcon, NotificationText and
 * NotificationStatusIcon each map an enum value to a drawable or string resource. NotificationText
 * is called twice: once with only the type, for the title, and once with only the status, for the
 * description.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType

import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.string as StringRes
import util.DateFormatter
import h8.FeelingHistory

import java.util.Date
import java.util.UUID

/**
 * contentPadding serves as both the card's horizontal margin and the text column's end, top and
 * bottom padding, so changing it moves the card edges and the row height together.
 */
@Composable
fun FeelingHistoryNotificationItem(
    feelingHistory: FeelingHistory,
    contentPadding: Dp = 16.dp
) {
    val shape = MaterialTheme.shapes.medium
    val color = MaterialTheme.colors.surface

    Surface(
        modifier = Modifier.padding(horizontal = contentPadding),
        shape = shape,
        color = color,
    ) {
        // The text column has weight 1f, so it takes all the width left after the two fixed 20dp
        // icons, which keeps the status icon at the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // icon
            NotificationIcon(
                feelingHistory.type,
                modifier = Modifier.padding(start = 8.dp)
            )
            // text and date
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 8.dp,
                        end = contentPadding,
                        top = contentPadding,
                        bottom = contentPadding
                    )
            ) {
                // title
                NotificationText(
                    feelingHistory.type,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                // status
                NotificationText(
                    status = feelingHistory.status,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The date and the time are both formatted from the same feelingHistory.date and
                // fill the two format arguments of the created-at string.
                Text(
                    stringResource(
                        StringRes.feeling_notification_created_at,
                        DateFormatter.formatDate(feelingHistory.date),
                        DateFormatter.formatTime(feelingHistory.date)
                    ),
                    style = MaterialTheme.typography.caption
                )
            }
            // status icon
            NotificationStatusIcon(
                feelingHistory.status,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
    }
}

/**
 * The sample uses a random id and the current time, so the shown timestamp changes on each preview
 * render.
 */
@Preview
@Composable
fun FeelingHistoryNotificationItemPreview() {
    FeelingHistoryNotificationItem(
        FeelingHistory(
            id = UUID.randomUUID(),
            filterType = FeelingHistoryFilterType.NOTIFICATION,
            type = FeelingHistoryType.RECURRENT,
            date = Date(),
            status = FeelingHistoryStatus.SUCCESS
        )
    )
}

/**
 * The null contentDescription means screen readers get nothing from this icon; only the texts
 * describe the entry.
 */
@Composable
fun NotificationIcon(
    type: FeelingHistoryType,
    modifier: Modifier = Modifier
) {
    Icon(
        painter = painterResource(
            when (type) {
                // Only BLACKLIST gets the diary icon, and every other type falls to the card icon.
                FeelingHistoryType.BLACKLIST -> DrawableResourceIds.ic_menu_diary
                else -> DrawableResourceIds.ic_menu_card
            }
        ),
        contentDescription = null,
        modifier = modifier.size(20.dp)
    )
}

@Composable
fun NotificationStatusIcon(
    status: FeelingHistoryStatus,
    modifier: Modifier = Modifier
) {
    // This when has no else branch, so it must cover every FeelingHistoryStatus, and a new status
    // will not compile until it gets an icon here.
    Icon(
        painter = painterResource(
            when (status) {
                FeelingHistoryStatus.SUCCESS -> DrawableResourceIds.ic_success
                FeelingHistoryStatus.ERROR -> DrawableResourceIds.ic_error
                FeelingHistoryStatus.LOADING -> DrawableResourceIds.ic_loading
            }
        ),
        contentDescription = null,
        modifier = modifier.size(20.dp)
    )
}

@Composable
fun NotificationText(
    type: FeelingHistoryType? = null,
    status: FeelingHistoryStatus? = null,
    fontSize: TextUnit,
    fontWeight: FontWeight = FontWeight.Normal
) {
    // Conditions are tried in order, so a matching type wins over status. For example, type =
    // RECURRENT with status = SUCCESS yields the intercession title, not the success description.
    // A type other than BLACKLIST or RECURRENT falls through to the status checks.
    val textId = when {
        type == FeelingHistoryType.BLACKLIST -> StringRes.feeling_notification_history_recovery_title
        type == FeelingHistoryType.RECURRENT -> StringRes.feeling_notification_history_intercession_title
        status == FeelingHistoryStatus.SUCCESS -> StringRes.feeling_notification_history_description_success
        status == FeelingHistoryStatus.ERROR -> StringRes.feeling_notification_history_description_error
        status == FeelingHistoryStatus.LOADING -> StringRes.feeling_notification_history_description_loading
        else -> null
    }
    // When nothing matched, for example when both arguments are null, no Text is emitted and the
    // column simply has no line here.
    textId?.let {
        Text(
            stringResource(it),
            fontSize = fontSize,
            fontWeight = fontWeight
        )
    }
}

/*
 * Renders one scheduler history entry as a Compose card row. The row shows an icon picked from the
 * entry's type, then a column with a title, a status line and the creation time, then a trailing
 * status icon. FeelingHistorySchedulerItem builds the layout and hands the entry's type and status
 * to three helper composables, each of which maps an enum value to a drawable or string resource.
 * SchedulerText is called twice, once with only type and once with only status, so the argument
 * the caller passes decides the branch it takes.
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

import br.com.velrerix.R
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType

import d8.toDuration
import d8.toLongDateTime
import h8.FeelingHistory

import java.util.Date
import java.util.UUID

/**
 * contentPadding serves two purposes: it is the Surface's outer horizontal margin and the text
 * column's top, end and bottom padding. A value of 16dp gives both a 16dp gap from the screen
 * edges and 16dp of inner spacing.
 */
@Composable
fun FeelingHistorySchedulerItem(
    feelingHistory: FeelingHistory,
    contentPadding: Dp = 16.dp,
) {
    Surface(
        modifier = Modifier.padding(horizontal = contentPadding),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colors.surface,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SchedulerIcon(
                type = feelingHistory.type,
                modifier = Modifier.padding(start = 8.dp),
            )
            // weight(1F) lets the column fill the width left after the two 20dp icons, which
            // pushes the status icon to the row's end. Its start padding is a fixed 8dp so the
            // text sits close to the leading icon.
            Column(
                modifier = Modifier
                    .weight(1F)
                    .padding(
                        start = 8.dp,
                        top = contentPadding,
                        end = contentPadding,
                        bottom = contentPadding,
                    ),
            ) {
                SchedulerText(
                    type = feelingHistory.type,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Only status is passed here, so type is null and SchedulerText falls through to
                // its status branches.
                SchedulerText(
                    status = feelingHistory.status,
                    fontSize = 12.sp,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The resource's two format arguments are filled from the same date, once through
                // toLongDateTime and once through toDuration.
                Text(
                    text = stringResource(
                        R.string.feeling_notification_created_at,
                        feelingHistory.date.toLongDateTime(),
                        feelingHistory.date.toDuration(),
                    ),
                    style = MaterialTheme.typography.caption,
                )
            }
            SchedulerStatusIcon(
                status = feelingHistory.status,
                modifier = Modifier.padding(end = 8.dp),
            )
        }
    }
}

/**
 * Each render uses a random id and the current Date, so the preview's timestamp text changes
 * between renders.
 */
@Preview
@Composable
fun FeelingHistorySchedulerItemPreview() {
    FeelingHistorySchedulerItem(
        FeelingHistory(
            id = UUID.randomUUID(),
            filterType = FeelingHistoryFilterType.SCHEDULER,
            type = FeelingHistoryType.RECURRENT,
            date = Date(),
            status = FeelingHistoryStatus.SUCCESS,
        )
    )
}

@Composable
fun SchedulerIcon(
    type: FeelingHistoryType,
    modifier: Modifier = Modifier,
) {
    // Only RECURRENT gets the diary icon. Every other type, BLACKLIST included, falls back to the
    // card icon.
    val icon = when (type) {
        FeelingHistoryType.RECURRENT -> R.drawable.ic_menu_diary
        else -> R.drawable.ic_menu_card
    }
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier.size(20.dp),
    )
}

@Composable
fun SchedulerStatusIcon(
    status: FeelingHistoryStatus,
    modifier: Modifier = Modifier,
) {
    // This when has no else branch, so adding a status value makes it fail to compile until that
    // value gets an icon.
    val icon = when (status) {
        FeelingHistoryStatus.SUCCESS -> R.drawable.ic_success
        FeelingHistoryStatus.ERROR -> R.drawable.ic_error
        FeelingHistoryStatus.LOADING -> R.drawable.ic_loading
    }
    Icon(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier.size(20.dp),
    )
}

@Composable
fun SchedulerText(
    type: FeelingHistoryType? = null,
    status: FeelingHistoryStatus? = null,
    fontSize: TextUnit,
    fontWeight: FontWeight? = FontWeight.Normal,
) {
    // The type checks come before the status checks, so a call that passes both uses the type. For
    // example, RECURRENT with ERROR shows the intercession title. A call with a type outside
    // BLACKLIST and RECURRENT and a null status ends up with null.
    val res = when {
        type == FeelingHistoryType.BLACKLIST -> {
            R.string.feeling_scheduler_history_recovery_title
        }

        type == FeelingHistoryType.RECURRENT -> {
            R.string.feeling_scheduler_history_intercession_title
        }

        status == FeelingHistoryStatus.SUCCESS -> {
            R.string.feeling_notification_history_was_scheduled_success
        }

        status == FeelingHistoryStatus.LOADING -> {
            R.string.feeling_notification_history_was_scheduled_loading
        }

        status == FeelingHistoryStatus.ERROR -> {
            R.string.feeling_notification_history_was_scheduled_error
        }

        else -> null
    }
    // When no branch matched, nothing is emitted, rather than an empty Text.
    if (res != null) {
        Text(
            text = stringResource(res),
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
    }
}

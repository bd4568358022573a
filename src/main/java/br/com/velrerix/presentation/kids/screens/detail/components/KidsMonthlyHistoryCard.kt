/*
 * Renders a card listing a child's classroom stays, showing only those whose check-in and
 * check-out both carry the status "finished". KidsMonthlyHistoryCard decides whether the card
 * appears at all using isCompleted, then walks the list in order and hands each entry that passes
 * isVisible to MonthlyHistoryItem. Because isVisible delegates to isCompleted, the card-level
 * check and the per-row filter always agree, so a shown card never ends up empty. Date and time
 * text comes from the view model's formatters, and any missing value along the way is rendered as
 * "-".
 */
package br.com.velrerix.presentation.kids.screens.detail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.kids.ClassroomHistory
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.detail.widget.CustomCard

/**
 * The viewModel is passed through only so rows can format dates; this composable reads no state
 * from it. A null or empty list and a list with no completed stay all render nothing.
 */
@Composable
fun KidsMonthlyHistoryCard(
    monthlyHistory: List<ClassroomHistory>?,
    viewModel: KidsDetailViewModel,
    modifier: Modifier = Modifier,
) {
    // The card is shown only when at least one stay has both check-in and check-out finished
    if (!monthlyHistory.isNullOrEmpty() && monthlyHistory.any { it.isCompleted() }) {
        CustomCard(
            modifier = modifier,
            title = stringResource(StringRes.kids_detail_monthly_history_section),
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Entries are drawn in the order the list holds them, with no sorting or
                    // grouping here.
                    monthlyHistory.forEach {
                        // Example: with three stays where one has a check-out status of "pending",
                        // only the other two rows are drawn.
                        if (it.isVisible()) {
                            MonthlyHistoryItem(monthlyHistory = it, viewModel = viewModel)
                        }
                    }
                }
            }
        )
    }
}

/**
 * A missing checkIn or checkOut makes the safe call yield null, and Kotlin's nullable String
 * equals returns false for null, so such a stay counts as not completed. The match is exact and
 * case-sensitive, so "Finished" fails.
 */
fun ClassroomHistory.isCompleted() =
    this.checkIn?.status.equals("finished") &&
            this.checkOut?.status.equals("finished")

/**
 * Lays out one stay in two full-width rows. The top row holds the start date on the left and the
 * classroom title on the right. The bottom row holds the check-in time on the left and the
 * check-out time on the right.
 */
@Composable
fun MonthlyHistoryItem(monthlyHistory: ClassroomHistory, viewModel: KidsDetailViewModel) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.surface
        ) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val dateIcon = painterResource(DrawableResourceIds.ic_menu_diary)
                        Icon(
                            painter = dateIcon,
                            contentDescription = null,
                            tint = MaterialTheme.colors.onSurface
                        )

                        // The elvis fallback implies formatStartDate can return null, for example
                        // when checkIn or its classroom is missing.
                        Text(
                            text = viewModel.formatStartDate(monthlyHistory.checkIn?.classroom?.startDate) ?: "-",
                            modifier = Modifier.padding(start = 8.dp),
                            color = MaterialTheme.colors.secondary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }

                    // String.uppercase() is locale-invariant in Kotlin, so the title's casing does
                    // not change with the device language.
                    Text(
                        text = monthlyHistory.checkIn?.classroom?.title?.uppercase() ?: "-",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(DrawableResourceIds.ic_checkin),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colors.primary
                        )

                        // The formatted time, or "-", fills the placeholder in the
                        // kids_detail_check_in string. The same pattern is used for check-out
                        // below.
                        Text(
                            text = stringResource(
                                StringRes.kids_detail_check_in,
                                viewModel.formatDatetime(monthlyHistory.checkIn?.validatedDatetime) ?: "-"
                            ),
                            modifier = Modifier.padding(start = 8.dp),
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp
                        )
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(DrawableResourceIds.ic_checkout),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colors.primary
                        )

                        // This reads checkOut rather than checkIn; the two times share formatting
                        // but come from separate records.
                        Text(
                            text = stringResource(
                                StringRes.kids_detail_check_out,
                                viewModel.formatDatetime(monthlyHistory.checkOut?.validatedDatetime) ?: "-"
                            ),
                            modifier = Modifier.padding(start = 8.dp),
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * This is kept as a separate name from isCompleted, yet any change here also alters which rows the
 * card shows.
 */
fun ClassroomHistory.isVisible() = this.isCompleted()

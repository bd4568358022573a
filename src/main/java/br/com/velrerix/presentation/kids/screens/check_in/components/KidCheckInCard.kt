/*
 * Renders one child's check-in card: a header row with an optional caller-supplied checkbox, the
 * profile photo and the name, then a collapsible section for choosing a classroom, and a warning
 * block at the bottom. The caller owns all state: it passes the selected classroom name and the
 * expanded flag in, and receives picks through onSelectClassroom, so the card changes only when
 * those inputs change. A non-empty warning both dims the whole card and adds the warning message
 * at its end.
 */
package br.com.velrerix.presentation.kids.screens.check_in.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.presentation.base.compose.widgets.custom_divider.CustomDivider
import br.com.velrerix.presentation.base.compose.widgets.custom_image_view.CustomProfileImageView
import br.com.velrerix.presentation.kids.screens.create_reservation.components.ConnectClassComponent
import br.com.velrerix.presentation.kids.screens.create_reservation.components.ReservationWarningComponent
import br.com.velrerix.uids.animation.SlideVertically

@Composable
fun KidCheckInCard(
    photo: String?,
    fullName: String?,
    selectedClassroomName: String,
    onSelectClassroom: (Classroom?) -> Unit,
    checkBox: (@Composable () -> Unit)? = null,
    availableClassrooms: List<Classroom>,
    expanded: Boolean = true,
    warning: String = "",
    selectClassLabelMessage: String,
) {
    // Cards carrying a warning are shown dimmed
    Card(
        modifier = Modifier.alpha(if (warning.isNotEmpty()) 0.5f else 1f)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When checkBox is null, nothing is drawn and no space is kept for it, so the row
                // starts directly with the photo.
                checkBox?.invoke()

                CustomProfileImageView(
                    data = photo,
                    shape = CircleShape,
                )

                Text(
                    text = fullName ?: "",
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            // expanded defaults to true, so the classroom picker shows unless the caller collapses
            // it. The warning further down sits outside this block and stays visible when the card
            // is collapsed.
            SlideVertically(
                visible = expanded,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    CustomDivider()
                    // The classroom list and the callback pass straight through. The callback's
                    // parameter type admits null, so the caller must handle a null Classroom.
                    ConnectClassComponent(
                        selectedClassroom = selectedClassroomName,
                        onValueChange = onSelectClassroom,
                        classrooms = availableClassrooms,
                    )
                    // Prompt shown while no classroom is selected
                    SlideVertically(visible = selectedClassroomName.isBlank()) {
                        // The test uses isBlank, so a name made only of spaces, such as " ", still
                        // shows the prompt. The error colour makes it stand out.
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = MaterialTheme.shapes.small,
                            color = MaterialTheme.colors.error,
                        ) {
                            Text(
                                selectClassLabelMessage,
                                modifier = Modifier.padding(8.dp),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.subtitle2,
                            )
                        }
                    }
                }
            }
            // This test uses isNotEmpty, unlike the isBlank check above, so a warning of only
            // spaces still shows this block and dims the card. The default "" means no warning.
            if (warning.isNotEmpty()) {
                ReservationWarningComponent(
                    warningMessage = warning,
                )
            }
        }
    }
}

/*
 * Wraps CheckDropDownSelector in a panel using the theme's surface colour and small shape. The
 * value, callback and list are passed through unchanged, and only the label is fixed here.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Classroom

/**
 * classrooms may be null, and CheckDropDownSelector alone decides how null or an empty list is
 * shown. onValueChange takes a nullable Classroom, so callers must handle a null selection.
 */
@Composable
internal fun ConnectClassComponent(
    selectedClassroom: String,
    onValueChange: (Classroom?) -> Unit,
    classrooms: List<Classroom>?,
) {
    // background is applied before padding, so the colour also fills the padded area. No top
    // padding is set, so the selector sits flush with the panel's top edge.
    Column(
        modifier = Modifier
            .background(
                color = MaterialTheme.colors.surface,
                shape = MaterialTheme.shapes.small,
            )
            .padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        content = {
            CheckDropDownSelector(
                value = selectedClassroom,
                label = stringResource(R.string.kids_check_classroom_label),
                onValueChange = onValueChange,
                classrooms = classrooms,
            )
        },
    )
}

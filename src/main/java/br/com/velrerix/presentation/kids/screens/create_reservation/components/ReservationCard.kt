/*
 * Two reservation building blocks. The first is a full-width card whose header row shows a round
 * photo, the name, a tag and an optional trailing control. A divider and a bottom section follow
 * only when bottom content is given. The second is a warning row pairing an icon with a message.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.widgets.custom_divider.CustomDivider
import br.com.velrerix.presentation.base.compose.widgets.custom_image_view.CustomProfileImageView

/** A kid's card: photo, name and a classroom tag, with an optional control beside and an action below. */
@Composable
fun ReservationCard(
    childName: String?,
    photoUrl: String?,
    labelTag: String,
    trailingContent: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                CustomProfileImageView(data = photoUrl, shape = CircleShape)
                // weight(1f) gives the text column all space left over, which keeps the trailing
                // content at the row's end.
                Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    // A null name shows as empty text.
                    Text(text = childName.orEmpty(), style = MaterialTheme.typography.subtitle1)
                    Text(text = labelTag, style = MaterialTheme.typography.caption)
                }
                trailingContent?.invoke()
            }
            // The divider is drawn only together with bottom content, so a card without it has no
            // trailing line.
            bottomContent?.let {
                CustomDivider()
                it()
            }
        }
    }
}

/**
 * The warning icon has no content description and takes the warning colour; the message sits 8dp
 * to its right.
 */
@Composable
fun ReservationWarningComponent(warningMessage: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(R.drawable.ic_warning), contentDescription = null, tint = colorResource(R.color.warning))
        Text(text = warningMessage, modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.body2)
    }
}

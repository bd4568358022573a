/*
 * Draws one kid of a QR check-in as a row: a round profile picture, then the name above a caption
 * of classroom and date.
 */
package br.com.velrerix.presentation.kids.screens.qr_code.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.velrerix.presentation.base.compose.widgets.custom_image_view.CustomProfileImageView
import br.com.velrerix.presentation.kids.screens.check_in.KidQrCode
import util.DateFormatter

@Composable
fun KidsCard(kid: KidQrCode) {
    Row(modifier = Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        CustomProfileImageView(data = kid.imageUrl, shape = CircleShape)
        Column(modifier = Modifier.padding(start = 8.dp)) {
            // A kid without a name still gets its line, left blank.
            Text(text = kid.name.orEmpty(), style = MaterialTheme.typography.subtitle1)
            // A missing classroom or date becomes an empty string before joining, so a kid in
            // classroom A shows "A | " followed by whatever DateFormatter.formatDateTime returns
            // for the date.
            Text(text = "${kid.classroom.orEmpty()} | ${DateFormatter.formatDateTime(kid.date.orEmpty())}", style = MaterialTheme.typography.caption)
        }
    }
}

/*
 * Lays out an optional round photo and a title in one row, used for the kid and guardian list
 * cards.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.presentation.base.compose.widgets.custom_image_view.CustomProfileImageView

/** A person's row: the photo, or the icon when there is none, then the name. */
@Composable
fun UserField(modifier: Modifier = Modifier, photo: String?, title: String?, icon: @Composable () -> Unit) {
    Row(modifier = modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null or empty photo shows the caller's icon instead. A photo is drawn at 40 dp in a
        // circle.
        if (photo.isNullOrEmpty()) icon() else CustomProfileImageView(data = photo, shape = CircleShape, modifier = Modifier.size(40.dp))
        // A null title is drawn as empty text.
        Text(text = title.orEmpty(), modifier = Modifier.padding(start = 12.dp), fontSize = 16.sp)
    }
}

/*
 * Shows a row with a 56 dp image slot and a title. A tap anywhere on the row opens the given
 * bottom sheet in the given scope. The sheet and its content belong to the caller; this composable
 * only opens it and renders fieldState.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_image_picker

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.velrerix.presentation.base.compose.widgets.custom_image_view.CustomProfileImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The picked photo (or a camera icon) beside the title; a tap opens the bottom sheet whose content
 * picks the photo and hands it to imagePickerCallback.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OutlinedImagePicker(
    title: String,
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    fieldState: Uri,
    imagePickerCallback: (Uri?) -> Unit,
) {
    // show() suspends, so it is launched in the passed scope rather than called from the click.
    Row(
        modifier = Modifier.clickable { coroutineScope.launch { modalBottomSheetState.show() } },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uri.EMPTY, or any Uri whose string is empty, counts as no image and shows the add-photo
        // icon; anything else is loaded as a circular photo.
        if (fieldState == Uri.EMPTY || fieldState.toString().isEmpty()) {
            Icon(Icons.Filled.AddAPhoto, contentDescription = null, modifier = Modifier.size(56.dp))
        } else {
            CustomProfileImageView(data = fieldState.toString(), shape = CircleShape, modifier = Modifier.size(56.dp))
        }
        Text(text = title, modifier = Modifier.padding(start = 12.dp))
    }
}

/*
 * A bottom sheet with one gallery button that opens the system content picker for any image type.
 * The picked Uri goes to the view model's photo callback, which ignores a null result, and the
 * sheet is hidden either way. Because hide is a suspend call, it is launched on the given scope.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Where the kid's photo comes from: the gallery. The sheet closes once chosen. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetContent(viewModel: KidsNewViewModel, state: ModalBottomSheetState, scope: CoroutineScope) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        // photoPickerCallback returns a new lambda on each call, which is invoked at once with the
        // picker result.
        viewModel.photoPickerCallback()(it)
        scope.launch { state.hide() }
    }
    Column(modifier = Modifier.padding(16.dp)) {
        TextButton(onClick = { launcher.launch("image/*") }) {
            Text(stringResource(R.string.kids_photo_from_gallery))
        }
    }
}

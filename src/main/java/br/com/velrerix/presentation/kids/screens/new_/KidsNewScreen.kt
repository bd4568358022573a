/*
 * Builds the new-kid screen as a modal bottom sheet laid over the main form. One sheet state and
 * one coroutine scope are created here and passed to both the sheet content and the form. Both
 * sides therefore drive the same sheet, and they also share the view model.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.presentation.kids.screens.new_.components.BottomSheetContent

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun KidsNewScreen(
    viewModel: KidsNewViewModel,
    navHostController: NavHostController,
) {
    // The sheet starts Hidden, so only the form shows until something opens the sheet; remember
    // keeps this state across recompositions.
    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The sheet's show and hide calls are suspend functions, so callers need a scope to launch
    // them from click handlers.
    val scope = rememberCoroutineScope()

    // Only the top corners are rounded because the sheet rises from the bottom edge.
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(viewModel, modalBottomSheetState, scope)
        },
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = MaterialTheme.colors.surface,
        sheetContentColor = MaterialTheme.colors.onSurface,
        sheetState = modalBottomSheetState,
    ) {
        KidFormMainScreen(scope, modalBottomSheetState, viewModel, navHostController)
    }
}

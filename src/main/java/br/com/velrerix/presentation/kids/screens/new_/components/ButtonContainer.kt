/*
 * Sends page changes to KidsNewViewModel and then scrolls the pager to match, so the view model
 * stays the single owner of the step.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import kidsnew.KidsNewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Back and continue under the form pages; continue on the last page saves. The pager follows the
 * view model's step (step 1 is page 0).
 */
@Composable
fun ButtonContainer(
    modifier: Modifier,
    viewModel: KidsNewViewModel,
    step: Int,
    alpha: Float,
    padding: Dp,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    // The step is read when the lambda runs, after the view model has handled the click. A valid
    // continue from step 1 scrolls to page 1; an invalid one stays on page 0.
    val showPage = { scope.launch { pagerState.animateScrollToPage(viewModel.uiState.value.step - 1) } }
    Row(modifier = modifier.alpha(alpha).padding(padding), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The back button appears only past the first form page.
        if (step > 1) {
            CustomLargeButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.label_back),
                onClick = { viewModel.previousPage(); showPage() },
                outlined = true,
            )
        }
        // From step 2 the label changes to save, matching changePage, which saves at that step
        // instead of advancing.
        CustomLargeButton(
            modifier = Modifier.weight(1f),
            text = stringResource(if (step > 1) R.string.kids_new_save_button else R.string.label_continue),
            onClick = { viewModel.onEvent(KidsNewEvent.ChangePage); showPage() },
        )
    }
}

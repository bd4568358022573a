/*
 * Shows the user's journey list, switching on the view model's UiState between a loading
 * placeholder, an error or empty message with a retry button, and a lazy list of cards. Tapping a
 * card navigates to the detail route built from that journey's id. A lifecycle observer calls
 * retry on every ON_START, so data is requested again whenever the screen starts. MyJourneyList
 * maps each JourneyTrail to a MyJourneyItem, which draws the name, a progress bar and a percentage
 * label.
 */
package br.com.velrerix.presentation.journey.screens.my_journey.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.navigation.JourneyScreen
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.widget.ScreenMessageError
import br.com.velrerix.uids.placeholder_screens.ICLoadingScreen
import br.com.velrerix.uids.theme.AppTheme
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.typography.toBold
import br.com.velrerix.uids.widgets.card.ICImageCard
import br.com.velrerix.uids.widgets.progress_bar.ICProgressBar
import br.com.velrerix.uids.widgets.top_bar.ICTopBar
import br.com.velrerix.domain.model.journey.JourneyTrail
import state.UiState

@Composable
fun MyJourneyScreen(navHostController: NavHostController, viewModel: MyJourneyViewModel) {
    // Reading value during composition makes every new state emission recompose the screen.
    val journeyTrailState: UiState<List<JourneyTrail>> = viewModel.state.collectAsState().value
    val lifecycleOwner = LocalLifecycleOwner.current

    // Reloads the journeys every time the screen comes back to the foreground
    DisposableEffect(lifecycleOwner) {
        // A newly added observer is replayed the lifecycle events up to the current state, so
        // ON_START also arrives on first display while the owner is started.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                viewModel.retry()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops retry calls after the screen leaves composition;
        // keying the effect on lifecycleOwner re-registers it if the owner changes.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Scaffold(
        topBar = {
            ICTopBar(stringResource(R.string.my_journeys), onBackPressed = { navHostController.popBackStack() })
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Idle and any other state render nothing below the top bar.
            when (journeyTrailState) {
                is UiState.Loading -> {
                    ICLoadingScreen()
                }

                is UiState.Success -> {
                    // A successful but empty result shows the empty message instead of a blank
                    // list; its button retries the same way as the error branch.
                    if (journeyTrailState.data.isEmpty()) {
                        ScreenMessageError(
                            stringResource(R.string.journey_empty_error),
                            stringResource(R.string.journey_loading_try_again_button),
                            { viewModel.retry() }
                        )
                    } else {
                        // The clicked trail's id goes straight into the detail route, for example
                        // id 7 becomes createRoute(7).
                        MyJourneyList(journeyTrailState.data) { journeyId ->
                            navHostController.navigate(JourneyScreen.MyJourneyDetail.createRoute(journeyId))
                        }
                    }
                }

                is UiState.Error -> {
                    ScreenMessageError(
                        stringResource(R.string.journey_loading_error),
                        stringResource(R.string.journey_loading_try_again_button),
                        { viewModel.retry() }
                    )
                }

                is UiState.Idle -> {}

                else -> {}
            }
        }
    }
}

@Composable
private fun MyJourneyList(journeyTrailList: List<JourneyTrail>, onItemClick: (Long) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = AppTheme.spacing.medium,
            end = AppTheme.spacing.medium,
            bottom = AppTheme.spacing.medium
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // trail may be null, so image and name fall back to empty strings and the card still
        // renders.
        items(journeyTrailList) { journeyTrail ->
            MyJourneyItem(
                modifier = Modifier.clickable { onItemClick(journeyTrail.id) },
                image = journeyTrail.trail?.image ?: "",
                name = journeyTrail.trail?.name ?: "",
                progress = journeyTrail.progress
            )
        }
    }
}

@Composable
private fun MyJourneyItem(modifier: Modifier = Modifier, image: String, name: String, progress: Float) {
    ICImageCard(modifier, image) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name,
                fontWeight = FontWeight.Bold,
                style = AppTheme.typography.title.small.toBold()
            )
            // progress is treated as a percentage, so 45f becomes 0.45 for the bar; the label
            // below shows "45% " plus the completion text, and toInt truncates, so 45.9 also reads
            // 45.
            ICProgressBar(progress = progress / 100)
            Text(
                text = "${progress.toInt()}% " + stringResource(R.string.journey_progress_complete),
                style = AppTheme.typography.body.small
            )
        }
    }
}

@Preview
@Composable
private fun MyJourneyScreenPrev() {
    ICTheme {
        // Previews a single item with empty image and name and zero progress rather than the whole
        // screen, which needs a view model and navigation controller.
        MyJourneyItem(image = "", name = "", progress = 0f)
    }
}

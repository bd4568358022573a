/*
 * Shows the trails from the view model's `stateFlow` in a scaffold whose top bar pops the
 * navigation back stack. A `when` over `UiState` picks the body. Loading shows a loading screen. A
 * successful but empty result or an error shows a message with a retry button that calls
 * `viewModel.refresh()`. A non-empty result shows a lazy list of image cards, and tapping a card
 * navigates to the detail screen with that trail. Idle and any other state draw nothing.
 */
package br.com.velrerix.presentation.journey.screens.available_journey.components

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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import state.UiState
import br.com.velrerix.R.plurals as Plurals
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.navigation.JourneyScreen
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.widget.ScreenMessageError
import br.com.velrerix.uids.placeholder_screens.ICLoadingScreen
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme
import br.com.velrerix.uids.widgets.card.ICImageCard
import br.com.velrerix.uids.widgets.top_bar.ICTopBar

/**
 * Builds the card body from the name plus a count line: the plural resource is chosen by
 * `subTitleNumber`, uppercased, and prefixed with the number, so 3 yields "3 " followed by the
 * uppercased plural form for 3.
 */
@Composable
private fun AvailableJourneyItem(
    modifier: Modifier = Modifier,
    image: String,
    name: String,
    subTitleNumber: Int,
) {
    ICImageCard(
        modifier = modifier,
        image = image,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = name,
                style = ICTheme.typography.title.medium,
            )

            // The quantity passed as `count` selects which plural form is used, so it must be the
            // same number printed in front of it.
            val stages =
                pluralStringResource(
                    id = Plurals.journey_stages,
                    count = subTitleNumber,
                ).uppercase()

            Text(
                text = "$subTitleNumber $stages",
                color = ICTheme.colors.primary,
                style = ICTheme.typography.title.medium,
            )
        }
    }
}

/**
 * Preview of the top bar alone with a fixed title and a no-op back action.
 */
@Preview
@Composable
private fun TopBarPrev() {
    VelreRixTheme(
        content = {
            ICTopBar(
                title = "Jornadas disponíveis",
                onBackPressed = {},
            )
        },
    )
}

/**
 * Preview of a single card with 3 stages, which exercises the plural form for a count above one.
 */
@Preview(showBackground = true)
@Composable
private fun AvailableJourneyItemPrev() {
    VelreRixTheme(
        content = {
            AvailableJourneyItem(
                image = "",
                name = "Jornada de exemplo",
                subTitleNumber = 3,
            )
        },
    )
}

/**
 * Lazy list of trail cards; padding is applied on the start, end and bottom but not the top, and
 * the same margin separates items.
 */
@Composable
private fun AvailableJourneyList(
    journeyList: List<AvailableJourneyTrail>,
    onItemClick: (AvailableJourneyTrail) -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(start = ICTheme.dimensions.margin, bottom = ICTheme.dimensions.margin, end = ICTheme.dimensions.margin),
        verticalArrangement = Arrangement.spacedBy(ICTheme.dimensions.margin),
    ) {
        // Each card's click passes its own trail back through `onItemClick`, so the caller decides
        // navigation.
        items(journeyList) { availableTrail ->
            AvailableJourneyItem(
                modifier = Modifier.clickable { onItemClick.invoke(availableTrail) },
                image = availableTrail.image ?: "",
                name = availableTrail.name,
                subTitleNumber = availableTrail.stagesCount,
            )
        }
    }
}

/**
 * Entry screen; the caller supplies both the navigation controller and the view model.
 */
@Composable
fun AvailableJourneyScreen(
    modifier: Modifier = Modifier,
    navHostController: NavHostController,
    viewModel: AvailableJourneyViewModel,
) {
    // `collectAsState` subscribes to the flow, and reading `.value` here makes each new emission
    // recompose the screen.
    val availableJourneyTrailState = viewModel.stateFlow.collectAsState().value

    Scaffold(
        topBar = {
            ICTopBar(
                title = stringResource(id = StringRes.available_journey),
                onBackPressed = {
                    navHostController.popBackStack()
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = modifier.padding(paddingValues).fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // Binding the state to a local `val` lets the smart cast expose `state.data` in the
            // success branch.
            when (val state = availableJourneyTrailState) {
                is UiState.Loading -> {
                    ICLoadingScreen()
                }

                is UiState.Success -> {
                    // An empty success is shown as an error message with its own text rather than
                    // an empty list, but its retry works the same way.
                    if (state.data.isEmpty()) {
                        ScreenMessageError(
                            text = stringResource(id = StringRes.journey_empty_error),
                            buttonText = stringResource(id = StringRes.journey_loading_try_again_button),
                        ) {
                            // Retry only asks the view model to refresh; the screen changes once a
                            // new state arrives through `stateFlow`.
                            viewModel.refresh()
                        }
                    } else {
                        // The whole trail object is handed to the detail destination's `navigate`
                        // helper.
                        AvailableJourneyList(
                            journeyList = state.data,
                            onItemClick = { availableTrail ->
                                JourneyScreen.AvailableJourneyDetail.navigate(
                                    navController = navHostController,
                                    journey = availableTrail,
                                )
                            },
                        )
                    }
                }

                is UiState.Error -> {
                    // A failed load shows the loading-error text with the same retry action as the
                    // empty case.
                    ScreenMessageError(
                        text = stringResource(id = StringRes.journey_loading_error),
                        buttonText = stringResource(id = StringRes.journey_loading_try_again_button),
                    ) {
                        viewModel.refresh()
                    }
                }

                is UiState.Idle -> {}

                else -> {}
            }
        }
    }
}

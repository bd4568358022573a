/*
 * Shows one available journey trail and lets the user start its plan, then reacts to the view
 * model's start result. AvailableJourneyDetailScreen reads the trail from the view model and draws
 * a top bar, a card with the stage count and description, and a start button wired to
 * viewModel::startPlan. The outcome comes back through startJourneyTrailPlanState. Loading shows a
 * dialog and Error hides it. Success clears the back stack and opens the new trail's detail
 * screen. AvailableJourneyDetailItem renders the card body with a pluralised, uppercased stage
 * label.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_detail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import br.com.velrerix.domain.model.journey.JourneyTrailDetail
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.base.compose.navigation.clearBackStack
import br.com.velrerix.presentation.journey.navigation.JourneyScreen
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.uids.theme.AppTheme
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.widgets.button.ICButton
import br.com.velrerix.uids.widgets.card.ICImageCard
import br.com.velrerix.uids.widgets.dialogs.ICLoadingDialog
import br.com.velrerix.uids.widgets.top_bar.ICTopBar

@Composable
fun AvailableJourneyDetailScreen(
    navHostController: NavHostController,
    viewModel: AvailableJourneyDetailViewModel
) {
    // The trail may be null. Every use below falls back to an empty string or zero, so the screen
    // still renders, with a blank title and a "0" stage count.
    val trail: AvailableJourneyTrail? = viewModel.trail
    // The dialog flag survives recomposition through remember. Only the LaunchedEffect below
    // changes it, so it follows the start state and nothing else.
    var showLoadingDialog by remember {
        mutableStateOf(false)
    }

    // collectAsState turns the flow into Compose state. Each new start state recomposes the screen
    // and restarts the effect that is keyed on it.
    val startJourneyTrailPlanState = viewModel.startJourneyTrailPlanState.collectAsState().value

    Scaffold(
        topBar = {
            ICTopBar(
                title = trail?.title ?: "",
                onBackPressed = {
                    navHostController.navigateUp()
                }
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxHeight()
                .padding(
                    start = ICTheme.spacing.medium,
                    end = ICTheme.spacing.medium,
                    bottom = ICTheme.spacing.medium
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            ICLoadingDialog(
                showLoadingDialog,
                text = stringResource(id = StringRes.loading)
            )

            AvailableJourneyDetailItem(
                image = trail?.image ?: "",
                subTitle = trail?.stages ?: 0,
                description = trail?.description ?: ""
            )

            Spacer(Modifier.weight(1f))

            ICButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = StringRes.start_plan),
                onClick = viewModel::startPlan
            )

            // The effect is keyed on the state value, so it reruns once per distinct state. Any
            // state other than Error, Loading or Success falls to else and leaves the dialog as it
            // was.
            LaunchedEffect(startJourneyTrailPlanState) {
                when (val state = startJourneyTrailPlanState) {
                    is UiState.Error -> {
                        showLoadingDialog = false
                    }

                    is UiState.Loading -> {
                        showLoadingDialog = true
                    }

                    is UiState.Success<*> -> {
                        // The dialog is hidden first. Then the back stack is cleared with
                        // JourneyMenu as root and MyJourney as the requested route. Only after
                        // that is the detail route pushed.
                        showLoadingDialog = false
                        navHostController.clearBackStack(
                            root = JourneyScreen.JourneyMenu.route,
                            requestRoute = JourneyScreen.MyJourney.route
                        )
                        // The Success payload is cast to JourneyTrailDetail, and its id builds the
                        // detail route. A payload of any other type would throw a
                        // ClassCastException here.
                        navHostController.navigate(
                            JourneyScreen.MyJourneyDetail.createRoute(
                                (state.data as JourneyTrailDetail).id
                            )
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}

@Composable
private fun AvailableJourneyDetailItem(
    modifier: Modifier = Modifier,
    image: String,
    subTitle: Int,
    description: String
) {
    ICImageCard(
        modifier = modifier,
        image = image
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(ICTheme.spacing.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // pluralStringResource picks the plural form from the count, so subTitle 1 selects the
            // singular form and 2 selects the plural. The chosen form is then uppercased, and the
            // Text below prefixes it with the number and a space.
            val stageText = pluralStringResource(
                id = Plurals.journey_stages,
                count = subTitle
            ).uppercase()

            Text(
                "$subTitle $stageText",
                color = ICTheme.colors.primary,
                style = ICTheme.typography.title.medium
            )

            Text(
                description,
                style = ICTheme.typography.body.medium
            )
        }
    }
}

@Preview
@Composable
private fun AvailableJourneyDetailItemPrev() {
    AppTheme {
        // This preview uses fixed sample data. A count of 2 exercises the plural branch of the
        // stage label.
        AvailableJourneyDetailItem(
            image = "https://images.example/template/cover.png",
            subTitle = 2,
            description = "The Gospel of John: Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text."
        )
    }
}

package br.com.velrerix.presentation.journey.screens.my_journey_detail.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import state.UiState
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.navigation.JourneyScreen
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import br.com.velrerix.uids.placeholder_screens.ICLoadingScreen
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme
import br.com.velrerix.uids.widgets.alert.ICInfoComponent
import br.com.velrerix.uids.widgets.alert.ICWarningComponent
import br.com.velrerix.uids.widgets.button.ICOutlinedButton
import br.com.velrerix.uids.widgets.card.ICCardCollapse
import br.com.velrerix.uids.widgets.card.ICExpandTrailIcon
import br.com.velrerix.uids.widgets.card.ICImageCard
import br.com.velrerix.uids.widgets.checkbox.checkbox
import br.com.velrerix.uids.widgets.dialogs.icAlertDialog
import br.com.velrerix.uids.widgets.progress_bar.ICProgressBar
import br.com.velrerix.uids.widgets.top_bar.ICTopBar
import kb.JourneyEvent
import kb.JourneyUI
import o8.JourneyStep
import toast.ToastHelper

@Composable
fun MyJourneyDetailScreen(
    navHostController: NavHostController,
    viewModel: MyJourneyDetailViewModel,
) {
    // Read directly on each recomposition rather than collected; the load and toggle flows below
    // are what drive updates.
    val journeyTrailUI = viewModel.state.value

    val journeyTrailDetailState = viewModel.loadEvents.collectAsState().value
    val journeyToggleState = viewModel.toggleEvents.collectAsState().value

    val context: Context = LocalContext.current

    Scaffold(
        topBar = {
            val topBarTitle = journeyTrailUI.trail?.title ?: ""

            ICTopBar(
                title = topBarTitle,
                navigation = { navHostController.navigateUp() },
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // An error load leaves the area blank, and any state other than the three listed also
            // draws nothing.
            when (journeyTrailDetailState) {
                is UiState.Success -> {
                    // Collected only while the trail is loaded, so an abandon result is observed
                    // only after a successful load.
                    val abandonJourneyTrailState = viewModel.abandonEvents.collectAsState().value
                    // Keyed on the abandon state so the jump to the menu runs once per change, not
                    // on every recomposition.
                    LaunchedEffect(abandonJourneyTrailState) {
                        if (abandonJourneyTrailState is UiState.Success) {
                            JourneyScreen.JourneyMenuScreen.navigate(navHostController)
                        }
                    }
                    MyJourneyDetailItems(journeyTrailUI) { event -> viewModel.onEvent(event) }
                }
                is UiState.Error -> {}
                is UiState.Loading -> {
                    ICLoadingScreen()
                }
                else -> {}
            }

            // Runs on each recomposition while the toggle state stays an error, so any unrelated
            // recomposition can show the toast again.
            if (journeyToggleState is UiState.Error) {
                ToastHelper.showToast(context, stringResource(R.string.error_toggle_checked))
            }
        }
    }
}

@Composable
private fun MyJourneyDetailItems(
    journeyUI: JourneyUI,
    onEvent: (JourneyEvent) -> Unit,
) {
    // Dialog visibility lives here, above the dialog, so the button and the dialog callbacks share
    // one flag.
    val showConfirmationDialog = remember { mutableStateOf(false) }

    val trail = journeyUI.trail

    // A missing trail is treated as concludable, so the warning banner stays hidden until trail
    // data says otherwise.
    val canConcludeSteps = trail?.canConcludeSteps ?: true
    val trailStages = trail?.stages ?: emptyList()
    val stepsChecked = journeyUI.stepsChecked
    val stepsByStage = journeyUI.stepsByStage

    // Missing trail info means no ordering, which leaves every stage enabled.
    val inOrder = trail?.trailInfo?.inOrder ?: false

    Column(modifier = Modifier.fillMaxHeight()) {
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(
                start = ICTheme.dimens.medium,
                end = ICTheme.dimens.medium,
                bottom = ICTheme.dimens.medium,
            ),
            verticalArrangement = Arrangement.spacedBy(ICTheme.dimens.medium),
            content = {
                item {
                    // Progress arrives on a 0 to 100 scale; a missing image URL becomes an empty
                    // string.
                    MyJourneyDetailProgress(
                        image = trail?.trailInfo?.imageUrl ?: "",
                        progress = journeyUI.progress.toFloat(),
                    )
                }

                if (!canConcludeSteps) {
                    item {
                        ICInfoComponent(
                            message = stringResource(
                                R.string.manage_journey_unable_checked_warning
                            ),
                        )
                    }
                }

                itemsIndexed(trailStages) { index, journeyStage ->
                    val stepsEnabled = !inOrder ||
                        // Verifica se não é a primeira etapa e se todas as etapas anteriores estão checadas
                        (
                            index == 0 ||
                                trailStages.slice(0..<index).all {
                                    stepsChecked[it.id] ?: false
                                }
                            )

                    // Completion is read from stepsChecked by stage id, and a stage with no entry
                    // in stepsByStage gets an empty step list.
                    MyJourneyStageCard(
                        name = journeyStage.name,
                        isCompleted = stepsChecked[journeyStage.id] ?: false,
                        responsible = journeyStage.responsible?.name,
                        journeySteps = stepsByStage[journeyStage.id] ?: emptyList(),
                        daysUntilAbandon = journeyStage.daysUntilAbandon,
                        inOrder = inOrder,
                        userCanConcludeSteps = canConcludeSteps,
                        onStepChecked = { stepId, checked ->
                            onEvent(
                                JourneyEvent.StepCompletionChanged(
                                    stepId,
                                    checked,
                                    journeyStage.id,
                                ),
                            )
                        },
                        stepsEnabled = stepsEnabled,
                    )
                }
            },
        )

        // The abandon button and its dialog exist only while the journey is below 100 percent; at
        // 100 or more both are removed.
        if (journeyUI.progress < 100) {
            ICOutlinedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ICTheme.dimens.medium),
                text = stringResource(R.string.abandon_journey_button),
                onClick = { showConfirmationDialog.value = true },
                iconColor = ICTheme.colors.primary,
            )

            // The dialog stays in composition and its visibility comes only from showDialog.
            DialogAbandonTrail(
                showDialog = showConfirmationDialog.value,
                setShowDialog = { showConfirmationDialog.value = it },
                onAbandon = { onEvent(JourneyEvent.AbandonJourney) },
            )
        }
    }
}

@Composable
private fun DialogAbandonTrail(
    onAbandon: () -> Unit,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
) {
    icAlertDialog(
        title = stringResource(R.string.abandon_journey_button),
        message = stringResource(R.string.abandon_journey_message),
        confirmText = stringResource(R.string.label_yes),
        onConfirm = {
            onAbandon()
            setShowDialog(false)
        },
        dismissText = stringResource(R.string.label_no),
        onDismiss = {
            setShowDialog(false)
        },
        onCancel = {
            setShowDialog(false)
        },
        showDialog = showDialog,
    )
}

@Composable
private fun MyJourneyDetailProgress(
    modifier: Modifier = Modifier,
    image: String,
    progress: Float,
) {
    ICImageCard(
        modifier = modifier,
        imageURL = image,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The bar takes a 0 to 1 fraction, so 75 becomes 0.75.
            ICProgressBar(progress = progress / 100)

            // The label truncates toward zero, so 99.9 shows as 99%.
            Text(
                text = "${progress.toInt()}% ${stringResource(R.string.journey_progress_complete)}",
                style = ICTheme.typography.label.small,
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun MyJourneyStageCardPrev() {
    VelreRixTheme {
        MyJourneyStageCard(
            name = "Primeiro Dia na Igreja",
            isCompleted = false,
            responsible = "Fulano",
            journeySteps = emptyList(),
            daysUntilAbandon = 3,
            inOrder = false,
            onStepChecked = { _, _ -> },
            userCanConcludeSteps = true,
            stepsEnabled = true,
        )
    }
}

@Composable
private fun MyJourneyStageCard(
    modifier: Modifier = Modifier,
    name: String,
    isCompleted: Boolean,
    responsible: String?,
    journeySteps: List<JourneyStep>,
    daysUntilAbandon: Int?,
    inOrder: Boolean,
    onStepChecked: (Long, Boolean) -> Unit,
    userCanConcludeSteps: Boolean = true,
    stepsEnabled: Boolean,
) {
    // Each card starts collapsed and keeps its own expansion state through recomposition.
    val isExpanded = remember { mutableStateOf(false) }

    ICCardCollapse(
        modifier = modifier,
        title = name,
        expanded = isExpanded.value,
        onExpandedChange = { isExpanded.value = it },
        icon = {
            if (!isCompleted) {
                ICExpandTrailIcon(
                    expanded = isExpanded.value,
                    expandText = stringResource(R.string.label_expand),
                    collapseText = stringResource(R.string.label_hide),
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_outlined_circle_check),
                    contentDescription = null,
                    tint = ICTheme.colors.success,
                )
            }
        },
        description = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // The responsible block is omitted entirely when no name is given.
                responsible?.let {
                    Column(
                        verticalArrangement = Arrangement.Top,
                    ) {
                        Text(
                            text = it,
                            color = ICTheme.colors.textPrimary,
                            style = ICTheme.typography.body.large,
                        )
                        Text(
                            text = stringResource(R.string.journey_step_responsible),
                            color = ICTheme.colors.textSecondary,
                            style = ICTheme.typography.body.medium,
                        )
                    }
                }

                // A zero, null or completed stage shows no warning; otherwise the count picks both
                // the plural form and the number shown.
                if (daysUntilAbandon != null && daysUntilAbandon != 0 && !isCompleted) {
                    ICWarningComponent(
                        message = pluralStringResource(
                            R.plurals.journey_abandonment_alert,
                            daysUntilAbandon,
                            daysUntilAbandon,
                        )
                    )
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(ICTheme.dimens.small),
                ) {
                    journeySteps.forEach { journeyStep ->
                        val stepEnabled = userCanConcludeSteps && (!inOrder || stepsEnabled)

                        MyJourneyStepItem(
                            name = journeyStep.title,
                            checked = journeyStep.checked,
                            onCheckedChange = {
                                onStepChecked(journeyStep.id, it)
                            },
                            enabled = stepEnabled,
                        )
                    }
                }
            }
        },
    )
}

@Composable
private fun MyJourneyStepItem(
    name: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(ICTheme.dimens.medium),
    ) {
        checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
        )

        // Disabled steps dim their label to 30 percent opacity to match the disabled checkbox.
        Text(
            modifier = Modifier.alpha(if (enabled) 1f else 0.3f),
            text = name,
            style = ICTheme.typography.body.large,
        )
    }
}

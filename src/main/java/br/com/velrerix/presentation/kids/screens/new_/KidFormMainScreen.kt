/*
 * Renders the kid registration and editing flow: a scaffold whose top bar shows the kid's name, a
 * terms page or a two-page form, and loading, error and success dialogs. On first composition the
 * kid stored in the current back stack entry's saved state handle is handed to KidsNewViewModel.
 * After that the view model drives the screen through uiState, isLoading and the
 * kidsRegistrationResult flow. Each result sets local remembered flags that pick which dialog is
 * shown, and every button of the error and success dialogs leads to the home or result
 * destination. FinishRegistrationDialog is the shared wrapper that hides a dialog before running
 * the caller's action.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.base.compose.VelreRixTheme
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.LoadingDialog
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.CustomAlertDialog
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.new_.components.ButtonContainer
import br.com.velrerix.presentation.kids.screens.new_.components.ProgressBar
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.KidSection
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.KidTermPage
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.RestrictionsSection
import kotlinx.coroutines.CoroutineScope
import result.KidsRegistrationResult

/**
 * The scope and state parameters are not used here but passed down: state reaches KidSection,
 * while scope reaches both KidSection and ButtonContainer.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun KidFormMainScreen(
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    viewModel: KidsNewViewModel,
    navHostController: NavHostController,
) {
    // The key is a remembered object that stays the same across recompositions, so this block runs
    // once when the screen enters composition, not on every recomposition.
    LaunchedEffect(key1 = rememberScaffoldState()) {
        // This is null when there is no current entry or nothing is stored under the key, and that
        // null is still passed on to setKid.
        val kid = navHostController.currentBackStackEntry?.savedStateHandle?.get<Kid>(KidsNavigation.NewKidDestination.kidArgumentKey)
        viewModel.setKid(kid)
    }

    val kidsNewUI = viewModel.uiState.value

    VelreRixTheme {
        // The title falls back to the default string when either the kid or its fullName is null.
        Scaffold(
            topBar = {
                TopBar(
                    title = kidsNewUI.kid?.fullName ?: stringResource(id = R.string.kids_new_toolbar_title),
                    onBackPressed = { navHostController.popBackStack() },
                )
            },
            content = { paddings ->
                Box(
                    modifier = Modifier.padding(paddings),
                ) {
                    // Stays null until a Success result arrives; the success dialog's second
                    // button hands this kid to the result destination.
                    val kidResponse = remember { mutableStateOf<Kid?>(null) }
                    // These three flags decide which dialog is visible; the observer effect below
                    // raises them and the dialogs clear them again.
                    var loadingDialogVisible by remember { mutableStateOf(false) }
                    var kidsRegistrationError by remember { mutableStateOf(false) }
                    var successDialog by remember { mutableStateOf(false) }
                    // Starts from Idle, which the observer ignores, so no dialog appears before
                    // the first real emission; each new value restarts the effect keyed on it.
                    val resultObserver = viewModel.kidsRegistrationResult.collectAsState(
                        initial = KidsRegistrationResult.Idle(),
                    ).value

                    // The same success dialog serves both flows, with only its title switching on
                    // whether the view model is editing.
                    val successTitle = if (viewModel.isEditing()) stringResource(id = R.string.kids_edit_success_message) else stringResource(id = R.string.kids_new_success_message)

                    // The user can dismiss the loading dialog, which only clears its flag and does
                    // not stop the registration.
                    LoadingDialog(
                        showDialog = loadingDialogVisible,
                        text = stringResource(id = R.string.creating_kid_dialog_text),
                        onDismissRequest = { loadingDialogVisible = false },
                    )

                    // The message comes from uiState rather than from the Error result, and both
                    // OK and dismissing the dialog go to the home destination.
                    FinishRegistrationDialog(
                        icon = { Icon(imageVector = Icons.Outlined.ErrorOutline, tint = MaterialTheme.colors.error, contentDescription = null, modifier = Modifier.size(24.dp)) },
                        title = stringResource(id = R.string.kid_section_negative_dialog_title),
                        text = kidsNewUI.kidsRegistrationError,
                        showDialog = kidsRegistrationError,
                        setShowDialog = { kidsRegistrationError = it },
                        firstButtonText = stringResource(id = R.string.label_ok),
                        firstButtonAction = {
                            KidsNavigation.HomeDestination.navigate(navHostController)
                        },
                        onDismissRequest = {
                            KidsNavigation.HomeDestination.navigate(navHostController)
                        },
                    )

                    // Unlike the error dialog, this one has two ways out: finalize goes home,
                    // while the second button opens the result destination with the stored kid.
                    FinishRegistrationDialog(
                        icon = { Icon(imageVector = Icons.Outlined.Done, tint = MaterialTheme.colors.primary, contentDescription = null, modifier = Modifier.size(24.dp)) },
                        title = successTitle,
                        text = stringResource(id = R.string.kid_section_positive_dialog_text),
                        showDialog = successDialog,
                        setShowDialog = { successDialog = it },
                        firstButtonText = stringResource(id = R.string.kid_section_positive_dialog_finalize_button),
                        firstButtonAction = {
                            KidsNavigation.HomeDestination.navigate(navHostController)
                        },
                        secondButtonText = stringResource(id = R.string.kid_section_positive_dialog_add_guardian_button),
                        secondButtonAction = {
                            KidsNavigation.ResultDestination.navigate(navHostController, kidResponse.value)
                        },

                    )

                    // Observers
                    LaunchedEffect(key1 = resultObserver) {
                        // For example, a Loading followed by a Success first shows the loading
                        // dialog, then stores the returned kid, hides the loader and opens the
                        // success dialog.
                        when (resultObserver) {
                            is KidsRegistrationResult.Error -> {
                                // An error ends the loading state and opens the error dialog.
                                loadingDialogVisible = false
                                kidsRegistrationError = true
                            }
                            is KidsRegistrationResult.Success -> {
                                // The kid is stored here so the success dialog's second button has
                                // it to navigate with.
                                kidResponse.value = resultObserver.kid
                                loadingDialogVisible = false
                                successDialog = true
                            }
                            is KidsRegistrationResult.Loading -> {
                                // Loading only raises the loader; Idle and any other result fall
                                // to the else branch and leave every flag unchanged.
                                loadingDialogVisible = true
                            }
                            else -> {
                                // Do nothing
                            }
                        }
                    }

                    KidFormScreen(
                        viewModel = viewModel,
                        scope = scope,
                        state = state,
                    )
                }
            },
        )
    }
}


/**
 * Chooses between the terms page and the stepped form based on isLoading, then lays out the
 * progress bar, pager and ButtonContainer using the current step.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun KidFormScreen(
    viewModel: KidsNewViewModel,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
) {
    val step = viewModel.uiState.value.step

    // At step 0 the button container gets alpha 0 and 20dp padding; from step 1 on it gets alpha 1
    // and no padding.
    val pageAlpha = if (step > 0) 1f else 0f
    val padding = if (step > 0) 0.dp else 20.dp

    // This is true until the LiveData emits, so the form branch, not the terms page, is composed
    // first.
    val isLoading = viewModel.isLoading.observeAsState(initial = true)

    // The page count is fixed at 2, matching the two pager branches and the totalSteps given to
    // ProgressBar.
    val pagerState = rememberPagerState { 2 }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // While isLoading is false, only KidTermPage is shown, with no progress bar, pager or
        // buttons.
        if (!isLoading.value) {
            KidTermPage(viewModel)
        } else {
            // weight(1f) gives the progress bar and pager the leftover height, which keeps the
            // button container at the bottom of the column.
            Column(modifier = Modifier.weight(1f)) {
                // The raw step is used as progress against a total of 2.
                ProgressBar(
                    totalSteps = 2,
                    progress = step,
                )

                // Swiping is disabled, so the page changes only when code scrolls pagerState,
                // which is handed to ButtonContainer together with scope.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.Top,
                    userScrollEnabled = false,
                ) { page ->
                    when (page) {
                        0 -> { KidSection(state, scope, viewModel) } // show kid creation page
                        1 -> { RestrictionsSection(viewModel) } // show kid restrictions page
                        else -> {}
                    }
                }
            }

            // button container
            ButtonContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                viewModel = viewModel,
                step = step,
                alpha = pageAlpha,
                padding = padding,
                pagerState = pagerState,
                scope = scope,
            )
            // Padding of 8dp on every side of an empty Spacer makes it 16dp tall, leaving a gap
            // below the buttons.
            Spacer(modifier = Modifier.padding(8.dp))
        }
    }
}

/**
 * Each button and the dismiss callback first call setShowDialog(false) and only then run the
 * caller's action, so the flag is cleared even when the action navigates away.
 */
@Composable
private fun FinishRegistrationDialog(
    icon: @Composable () -> Unit,
    title: String,
    text: String,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    firstButtonText: String,
    firstButtonAction: () -> Unit,
    secondButtonText: String? = null,
    secondButtonAction: (() -> Unit)? = null,
    onDismissRequest: () -> Unit = { },
) {
    // onDismissRequest defaults to doing nothing, so a caller that leaves it out only gets the
    // dialog hidden on dismiss.
    CustomAlertDialog(
        icon = icon,
        title = title,
        text = text,
        firstButton = {
            CustomLargeButton(
                text = firstButtonText,
                onClick = {
                    setShowDialog(false)
                    firstButtonAction()
                },
                color = MaterialTheme.colors.primary,
            )
        },
        secondButton = {
            if (secondButtonText != null && secondButtonAction != null) {
                // This outlined button is composed only when both its text and its action are
                // given; the error dialog passes neither, so it shows just one button.
                CustomLargeButton(
                    text = secondButtonText,
                    onClick = {
                        setShowDialog(false)
                        secondButtonAction()
                    },
                    color = MaterialTheme.colors.primary,
                    outlined = true,
                )
            }
        },
        onDismissRequest = {
            setShowDialog(false)
            onDismissRequest()
        },
        showDialog = showDialog,
    )
}

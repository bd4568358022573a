/*
 * Shows one kid's detail, loaded through KidsDetailViewModel. A LaunchedEffect keyed on kidId
 * starts the load. detailState then drives three things: the top bar title, an edit action shown
 * only once data is in, and the body. The body shows cards on Success, an error with a retry on
 * Error, and a loading screen otherwise. The retry button calls loadDetail again with the same id.
 */
package br.com.velrerix.presentation.kids.screens.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.KidsRestrictions
import br.com.velrerix.presentation.base.compose.AppTheme
import br.com.velrerix.presentation.base.compose.widgets.screen.LoadingScreen
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.detail.components.KidsMonthlyHistoryCard
import br.com.velrerix.presentation.kids.screens.detail.components.KidsRestrictionsCard
import br.com.velrerix.presentation.kids.screens.detail.components.KidsWithSameGuardianCard
import br.com.velrerix.presentation.kids.screens.home.components.KidsHomeListError
import state.UiState

/** A kid's restrictions, check-in/out history of the month and kids of the same guardian. */
@Composable
fun KidsDetailMainScreen(navHostController: NavHostController, viewModel: KidsDetailViewModel, kidId: Int?) {
    // Keyed on kidId, so the load reruns only when the id changes, not on recomposition. A null id
    // loads nothing, leaving the state Idle and the screen on the loading view.
    LaunchedEffect(kidId) { kidId?.let { viewModel.loadDetail(it) } }
    val state = viewModel.detailState.collectAsState().value
    // Null unless the load succeeded; the top bar uses it for the kid's name and the edit action.
    val detail = (state as? UiState.Success)?.data

    AppTheme {
        // The title is the kid's full name once loaded, else the generic kids title. In the body,
        // Idle and Loading both fall to the loading screen.
        Scaffold(
            topBar = {
                TopBar(
                    title = detail?.kid?.fullName ?: stringResource(R.string.kids_toolbar_title),
                    onBackPressed = { navHostController.popBackStack() },
                    actions = {
                        if (detail != null) {
                            // Only present once detail is loaded; it opens the kid form with this
                            // kid passed along.
                            IconButton(onClick = { KidsNavigation.NewKidDestination.navigateWithKid(navHostController, detail.kid) }) {
                                Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.kids_detail_edit))
                            }
                        }
                    },
                )
            },
        ) { padding ->
            when (state) {
                is UiState.Success -> Column(
                    modifier = Modifier
                        .padding(padding)
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState()),
                ) {
                    // A kid with null restrictions is shown with a default KidsRestrictions.
                    KidsRestrictionsCard(restrictions = state.data.kid.restrictions ?: KidsRestrictions())
                    Spacer(modifier = Modifier.height(8.dp))
                    KidsMonthlyHistoryCard(monthlyHistory = state.data.monthlyHistory, viewModel = viewModel)
                    KidsWithSameGuardianCard(kidsWithSameGuardian = state.data.kidsWithSameGuardian, modifier = Modifier.fillMaxWidth())
                }
                is UiState.Error -> KidsHomeListError(
                    message = stringResource(R.string.error_loading_label),
                    buttonText = stringResource(R.string.label_try_again),
                    onRefresh = { kidId?.let { viewModel.loadDetail(it) } },
                )
                else -> LoadingScreen(stringResource(R.string.loading))
            }
        }
    }
}

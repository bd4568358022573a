/*
 * Shows the guardian list from KidsGuardiansViewModel inside the app theme, with a back arrow that
 * pops the back stack. The add button and the empty-state button both open the guardian form with
 * a null id. A tapped row passes that guardian's id instead. The body picks one view from the
 * current UiState: the list, an empty message, an error with retry, or a loading screen.
 */
package br.com.velrerix.presentation.kids.screens.guardians.main_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.AppTheme
import br.com.velrerix.presentation.base.compose.widgets.screen.LoadingScreen
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.home.components.KidsHomeListEmpty
import br.com.velrerix.presentation.kids.screens.new_.components.UserField
import state.UiState

/** The guardians of the signed-in guardian's kids; a tap edits one, the button adds one. */
@Composable
fun KidsGuardiansScreen(navHostController: NavHostController, viewModel: KidsGuardiansViewModel) {
    // collectAsState makes the screen recompose each time the view model publishes a new state.
    val state = viewModel.guardians.collectAsState().value
    val context = LocalContext.current
    AppTheme {
        // The floating button and the empty-state button lead to the same form destination with no
        // id, which is the create case.
        Scaffold(
            topBar = { TopBar(title = stringResource(R.string.kids_guardians_toolbar_title), onBackPressed = { navHostController.popBackStack() }) },
            floatingActionButton = {
                FloatingActionButton(onClick = { KidsNavigation.GuardianFormDestination.navigateToGuardian(navHostController, null) }) {
                    Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.kids_guardians_add))
                }
            },
        ) { padding ->
            when {
                // Order matters here: a Success with items is matched before the bare Success, so
                // only an empty list reaches the empty message.
                state is UiState.Success && state.data.isNotEmpty() -> LazyColumn(
                    modifier = Modifier.padding(padding),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(state.data) { guardian ->
                        Card(shape = MaterialTheme.shapes.small) {
                            // Each row reads as the full name, a middle dot, then the kinship's
                            // localised text. A tap opens the form for that guardian's id.
                            UserField(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(64.dp)
                                    .clickable { KidsNavigation.GuardianFormDestination.navigateToGuardian(navHostController, guardian.id) },
                                photo = null,
                                title = guardian.fullName + " · " + context.getString(guardian.kinship.stringResource),
                                icon = { Icon(Icons.Filled.Person, contentDescription = null) },
                            )
                        }
                    }
                }
                state is UiState.Success -> KidsHomeListEmpty(
                    stringResource(R.string.kids_guardians_empty_message),
                    stringResource(R.string.kids_guardians_add),
                ) { KidsNavigation.GuardianFormDestination.navigateToGuardian(navHostController, null) }
                // Retry reruns loadGuardians, which publishes Loading first. Idle and Loading both
                // fall to the final branch, so the loading screen shows until the new result
                // arrives.
                state is UiState.Error -> KidsHomeListEmpty(
                    stringResource(R.string.error_loading_label),
                    stringResource(R.string.label_try_again),
                ) { viewModel.loadGuardians() }
                else -> LoadingScreen(stringResource(R.string.loading))
            }
        }
    }
}

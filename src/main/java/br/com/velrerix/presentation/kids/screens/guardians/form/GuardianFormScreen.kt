/*
 * An edit form for one guardian, backed by KidsGuardiansFormViewModel. On entry, start gets the
 * guardian id and a Kid read from the current back stack entry's savedStateHandle. Each field edit
 * sends a copied guardian to onChange, and the button calls save(). saveState drives the loading
 * dialog, the error text and, on Success, navigation to the guardians list. Field errors appear
 * only while the view model's showErrors is true.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.presentation.base.compose.AppTheme
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.custom_dialog.LoadingDialog
import br.com.velrerix.presentation.base.compose.widgets.custom_drop_down.DropDownSelector
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import state.UiState

/** A guardian's name, e-mail, phone and relation; saved, it leads to the guardians list. */
@Composable
fun GuardianFormScreen(navHostController: NavHostController, viewModel: KidsGuardiansFormViewModel, guardianId: Int?) {
    // Keyed on guardianId, so start runs once per id and not on every recomposition; the kid is
    // null when nothing is stored under kidArgumentKey.
    LaunchedEffect(guardianId) {
        val kid = navHostController.currentBackStackEntry?.savedStateHandle?.get<Kid>(KidsNavigation.GuardianFormDestination.kidArgumentKey)
        viewModel.start(guardianId, kid)
    }
    // Read from Compose State, so the form recomposes whenever the view model replaces the
    // guardian or the error flag.
    val guardian = viewModel.guardian.value
    val showErrors = viewModel.showErrors.value
    val saveState = viewModel.saveState.collectAsState().value
    val context = LocalContext.current
    // Runs each time saveState changes. On Success it first calls HomeDestination's navigate, then
    // pushes the guardians route on top of it.
    LaunchedEffect(saveState) {
        if (saveState is UiState.Success) {
            KidsNavigation.HomeDestination.navigate(navHostController)
            navHostController.navigate(KidsNavigation.GuardiansDestination.route)
        }
    }

    AppTheme {
        Scaffold(
            topBar = { TopBar(title = stringResource(R.string.kids_guardian_form_toolbar_title), onBackPressed = { navHostController.popBackStack() }) },
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Input is cut to 120 characters; the field is marked as an error when blank, but
                // only while showErrors is true.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = guardian.fullName,
                    onValueChange = { viewModel.onChange(guardian.copy(fullName = it.take(120))) },
                    label = { Text(stringResource(R.string.kid_section_name_label_title)) },
                    isError = showErrors && guardian.fullName.isBlank(),
                )
                // E-mail and phone only set a keyboard type; the form marks neither as an error.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = guardian.email,
                    onValueChange = { viewModel.onChange(guardian.copy(email = it)) },
                    label = { Text(stringResource(R.string.kids_guardian_email_label)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = guardian.phone,
                    onValueChange = { viewModel.onChange(guardian.copy(phone = it)) },
                    label = { Text(stringResource(R.string.kids_guardian_phone_label)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                )
                // The chosen text is matched back to a Kinship by comparing it with the localized
                // string of every value. Text matching none becomes NONE, which is flagged as an
                // error while showErrors is true.
                DropDownSelector(
                    title = stringResource(R.string.kid_form_relation_title),
                    label = stringResource(R.string.kid_form_relation_label),
                    suggestions = stringArrayResource(R.array.guardian_form_relation_options).toList(),
                    value = stringResource(guardian.kinship.stringResource),
                    onValueChange = { text ->
                        val kinship = Kinship.values().firstOrNull { context.getString(it.stringResource) == text } ?: Kinship.NONE
                        viewModel.onChange(guardian.copy(kinship = kinship))
                    },
                    isMandatory = true,
                    isError = showErrors && guardian.kinship == Kinship.NONE,
                )
                // One shared required-field message, shown whenever showErrors is true.
                if (showErrors) Text(stringResource(R.string.kids_form_required_field), color = MaterialTheme.colors.error)
                // Shown while the last save ended in Error.
                if (saveState is UiState.Error) Text(stringResource(R.string.kids_new_error_message), color = MaterialTheme.colors.error)
                // Only calls save(); any validation happens in the view model and comes back
                // through showErrors and saveState.
                CustomLargeButton(text = stringResource(R.string.kids_guardian_save), onClick = { viewModel.save() })
            }
            // Shown for as long as saveState is Loading.
            LoadingDialog(showDialog = saveState is UiState.Loading, text = stringResource(R.string.loading))
        }
    }
}

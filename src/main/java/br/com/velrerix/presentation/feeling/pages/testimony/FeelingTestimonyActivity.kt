/*
 * A Compose page for a feeling testimony, opened through start with a feeling id and type name.
 * The view model is created from those two extras. The text field and the checkbox read and write
 * LiveData on viewModel.state. The button asks the view model to send, and the result state below
 * it shows progress, success or error.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.Theme
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.UiState

/** The testimony page: sends the feeling chosen in the feeling dialog with what the person writes. */
class FeelingTestimonyActivity : ComponentActivity() {
    /**
     * The type extra must be present and be an enum name, or this throws. start always writes both
     * extras. A missing id gives 0.
     */
    private val viewModel: FeelingTestimonyViewModel by viewModel {
        parametersOf(intent.getIntExtra(EXTRA_FEELING_ID, 0), FeelingTypePresentation.valueOf(intent.getStringExtra(EXTRA_TYPE)!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the view model's state is non-null.
        val state = viewModel.state!!
        setContent {
            // Starts null until the person types.
            val testimony by state.testimony.observeAsState(null)
            val isChecked by state.isChecked.observeAsState(false)
            // Null, and likewise idle, shows no status text.
            val result by viewModel.result.observeAsState(null)
            Theme {
                Scaffold(
                    topBar = { TopBar(title = stringArrayResource(R.array.feeling_types)[state.type.ordinal], onBackPressed = { onBackPressedDispatcher.onBackPressed() }) },
                    backgroundColor = MaterialTheme.colors.background,
                ) { paddingValues ->
                    Column(modifier = Modifier.padding(paddingValues).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each edit writes the LiveData, which recomposes the field through
                        // observeAsState.
                        OutlinedTextField(
                            value = testimony.orEmpty(),
                            onValueChange = { state.testimony.value = it },
                            label = { Text(stringResource(R.string.feeling_testimony_hint)) },
                            modifier = Modifier.fillMaxWidth(),
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Compares with true so a null LiveData value shows unchecked.
                            Checkbox(checked = isChecked == true, onCheckedChange = { state.isChecked.value = it })
                            Text(stringResource(R.string.feeling_testimony_checked))
                        }
                        // An untouched field is null, which the view model cannot send.
                        Button(onClick = { viewModel.sendFeelingWithTestimony() }, enabled = !testimony.isNullOrBlank()) {
                            Text(stringResource(R.string.feeling_testimony_send))
                        }
                        // Loading, success and error each show one line of text; any other state
                        // shows nothing.
                        when (result) {
                            is UiState.Loading -> Text(stringResource(R.string.feeling_testimony_loading))
                            is UiState.Success -> Text(stringResource(R.string.feeling_testimony_success))
                            is UiState.Error -> Text(stringResource(R.string.feeling_testimony_error))
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_FEELING_ID = "feeling_id"
        private const val EXTRA_TYPE = "type"

        /**
         * The type travels by name so valueOf can read it back above.
         */
        fun start(context: Context, feelingId: Int, type: FeelingTypePresentation) = context.startActivity(
            Intent(context, FeelingTestimonyActivity::class.java).putExtra(EXTRA_FEELING_ID, feelingId).putExtra(EXTRA_TYPE, type.name),
        )
    }
}

/*
 * Shows an error message above a button, centered in a full-width column; the caller supplies both
 * strings and the click handler, and the preview reuses the shared lambda from
 * ComposableSingletonsScreenMessageErrorKt.
 */
package br.com.velrerix.presentation.journey.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.widgets.button.ICButton

@Suppress("ktlint:standard:function-naming")
@Composable
fun ScreenMessageError(
    text: String,
    buttonText: String,
    action: () -> Unit,
) {
    // Because padding comes before background in the modifier chain, the bottom screen padding
    // stays outside the painted background area.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = ICTheme.dimens.screenPadding)
                .background(ICTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The itemSpacing bottom padding keeps a gap between the message and the button.
        Text(
            text = text,
            modifier =
                Modifier
                    .padding(
                        bottom = ICTheme.dimens.itemSpacing,
                    ),
            color = ICTheme.colors.text,
        )
        // The caller's action is handed to ICButton unchanged as its click handler.
        ICButton(
            text = buttonText,
            onClick = action,
            color = ICTheme.colors.primary,
        )
    }
}

@Preview
@Composable
private fun ScreenMessageErrorPrev() {
    ICTheme(ComposableSingletonsScreenMessageErrorKt.preview)
}

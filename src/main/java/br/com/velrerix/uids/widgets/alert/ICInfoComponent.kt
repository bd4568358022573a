/*
 * Draws a bordered row with an info icon and a message, taking its colours, shape, spacing and
 * type from ICTheme.
 */
package br.com.velrerix.uids.widgets.alert

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.uids.theme.ICTheme

/**
 * A full-width information box, like ICWarningComponent in the info colour.
 */
@Composable
fun ICInfoComponent(message: String) {
    // The border comes before the padding, so the padding falls inside the outline, and the same
    // medium spacing also separates the icon from the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, ICTheme.colors.info, ICTheme.shapes.medium)
            .padding(ICTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(ICTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because it is decorative, and screen readers get the
        // meaning from the message text.
        Icon(painterResource(R.drawable.ic_out_info), null, Modifier.size(24.dp), tint = ICTheme.colors.info)
        Text(text = message, color = ICTheme.colors.text, style = ICTheme.typography.label.medium)
    }
}

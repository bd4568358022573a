/*
 * Draws one tappable row for a journey trail, with a tinted leading icon and the trail name on the
 * left and a small arrow on the right. The outer Box handles clipping and the click, while the
 * caller's modifier goes to the inner Row for layout. A themed preview renders a sample item.
 */
package br.com.velrerix.presentation.journey.screens.menu.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme

@Composable
fun JourneyTrailItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconResource: Int,
    name: String,
    onClick: () -> Unit
) {
    // Clip is applied before clickable so the press ripple is cut to the medium shape. The
    // caller's modifier is not used here, so padding or sizing passed in lands inside the
    // clickable area.
    Box(
        modifier = Modifier
            .clip(ICTheme.shapes.medium)
            .clickable(onClick = onClick)
    ) {
        // SpaceBetween across the full width pushes the icon-and-name group to the start and the
        // arrow to the end.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(ICTheme.spacing.small)
            ) {
                // Both icons pass a null contentDescription, so only the name text is exposed to
                // accessibility services.
                Icon(painter = painterResource(iconResource), contentDescription = null, tint = ICTheme.colors.primary)
                Text(text = name, color = ICTheme.colors.onSurface, style = ICTheme.typography.body.medium)
            }
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right_accent),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ICTheme.colors.onSurface
            )
        }
    }
}

@Preview
@Composable
private fun JourneyTrailItemPrev() {
    VelreRixTheme {
        JourneyTrailItem(
            iconResource = R.drawable.ic_book,
            name = "Minha Jornada",
            onClick = { },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

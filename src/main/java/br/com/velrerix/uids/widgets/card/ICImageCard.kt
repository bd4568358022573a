/*
 * Shows an image locked to a 16:9 frame above caller content in an ICCard, centered and separated
 * by 16.dp gaps within 16.dp padding. A preview renders it under ICAppTheme with a remote image
 * and sample text.
 */
package br.com.velrerix.uids.widgets.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICAppTheme
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.widgets.image.ICImage

@Composable
fun ICImageCard(
    modifier: Modifier = Modifier,
    image: String,
    content: @Composable () -> Unit,
) {
    ICCard {
        // The caller's modifier goes on this inner Column, not on the card, and the padding is
        // chained after it.
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // aspectRatio sizes the image from the width it gets, so a 320.dp width gives a 180.dp
            // height.
            ICImage(
                modifier = Modifier.aspectRatio(16f / 9f),
                image = image,
            )
            content()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ICImageCardPrev() {
    ICAppTheme {
        ICImageCard(image = "https://picsum.photos/800/600") {
            Text(text = "Hello", style = ICTheme.typography.body1)
        }
    }
}

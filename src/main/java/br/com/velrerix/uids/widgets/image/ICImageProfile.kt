/*
 * Shows an image as a fixed-size profile picture with an optional outline. The caller's modifier
 * is sized first, then bordered when hasBorder is true, and passed to ICImage with the image,
 * content scale and shape.
 */
package br.com.velrerix.uids.widgets.image

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICAppTheme
import br.com.velrerix.uids.theme.ICTheme

@Composable
fun ICImageProfile(
    modifier: Modifier = Modifier,
    image: String,
    contentScale: ContentScale = ContentScale.Crop,
    shape: Shape = CircleShape,
    size: Dp = 42.dp,
    borderWidth: Dp = 2.dp,
    borderColor: Color = ICTheme.colors.border,
    hasBorder: Boolean = true,
)  {
    // Size is applied before the border, so the outline is drawn within the 42 dp default box.
    var sizedModifier = modifier.size(size)
    // When hasBorder is false, borderWidth and borderColor have no effect; the border uses the
    // same shape given to ICImage.
    if (hasBorder) sizedModifier = sizedModifier.border(
        width = borderWidth,
        color = borderColor,
        shape = shape,
    )

    ICImage(
        modifier = sizedModifier,
        image = image,
        contentScale = contentScale,
        shape = shape,
    )
}

@Preview
@Composable
fun ICImageProfilePrev() {
    // The preview uses the defaults: a 42 dp circle with a 2 dp theme border.
    ICAppTheme {
        ICImageProfile(
            image = "https://material.io/resources/assets/images/cards/material-you-card.png",
        )
    }
}

package br.com.velrerix.presentation.base.compose.widgets.custom_image_view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import br.com.velrerix.uids.widgets.image.ICImage

/** A person's photo from a URL or Uri, clipped to shape. */
@Composable
fun CustomProfileImageView(data: String?, shape: Shape, modifier: Modifier = Modifier) =
    ICImage(modifier = modifier, image = data.orEmpty(), shape = shape)

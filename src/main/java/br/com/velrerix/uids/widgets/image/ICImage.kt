/*
 * Keeps the decoded bitmap in Compose state keyed on the URL, so a new URL starts from an empty
 * box. A DisposableEffect on the same key sends a Glide request into a CustomTarget whose
 * callbacks write that state. It clears the request when the URL changes or the composable leaves.
 * The Box always paints its background, and the Image is added only while the state holds a
 * bitmap.
 */
package br.com.velrerix.uids.widgets.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import br.com.velrerix.uids.theme.ICTheme
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the image at the URL through Glide and draws it clipped to shape; until it arrives (or if
 * it fails) the shape shows the theme's disabled colour.
 */
@Composable
fun ICImage(
    modifier: Modifier = Modifier,
    image: String,
    contentScale: ContentScale = ContentScale.Crop,
    shape: Shape = RectangleShape,
) {
    // Glide is given the application context, so the request is not tied to an activity's
    // lifecycle; onDispose is what ends it.
    val context = LocalContext.current.applicationContext
    var bitmap by remember(image) { mutableStateOf<Bitmap?>(null) }
    DisposableEffect(image) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Dropping the bitmap when Glide clears the request stops the composable from
                // drawing a resource Glide may reuse.
                bitmap = null
            }
        }
        Glide.with(context).asBitmap().load(image).into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    Box(modifier.clip(shape).background(ICTheme.colors.disable)) {
        bitmap?.let {
            Image(it.asImageBitmap(), null, Modifier.matchParentSize(), contentScale = contentScale)
        }
    }
}

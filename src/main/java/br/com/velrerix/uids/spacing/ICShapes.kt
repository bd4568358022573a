/*
 * Groups four corner shapes, and makes buttons and cards reuse two of them.
 */
package br.com.velrerix.uids.spacing

import androidx.compose.foundation.shape.CornerBasedShape

data class ICShapes(
    val small: CornerBasedShape,
    val medium: CornerBasedShape,
    val large: CornerBasedShape,
    val roundedCorner: CornerBasedShape,
) {
    val button get() = roundedCorner
    val card get() = medium
}

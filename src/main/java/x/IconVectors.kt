/*
 * Returns Material's outlined Info icon for every variant passed.
 */
package x

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.graphics.vector.ImageVector
import icons.IconSet

object IconVectors {
    fun get(set: IconSet.Variant): ImageVector = Icons.Outlined.Info
}

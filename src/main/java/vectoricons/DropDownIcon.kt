/*
 * Adds dropDownIcon to IconSet.Default; each read returns Material's filled drop-down arrow.
 */
package vectoricons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.graphics.vector.ImageVector
import icons.IconSet

val IconSet.Default.dropDownIcon: ImageVector
    get() = Icons.Filled.ArrowDropDown

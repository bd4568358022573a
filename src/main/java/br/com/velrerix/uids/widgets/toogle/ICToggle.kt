/*
 * Wraps the Material Switch with colors read from ICTheme, and gives four previews covering the
 * checked, unchecked, enabled and disabled combinations.
 */
package br.com.velrerix.uids.widgets.toogle

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import br.com.velrerix.uids.theme.ICTheme

/**
 * The switch is stateless: it only shows `checked`, so the caller must store the new value passed
 * to onCheckedChange, or the toggle will not move.
 */
@Composable
fun ICToggleButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    // Only the thumb changes between states, from primary when unchecked to secondary when
    // checked. Disabled colors are left to the SwitchDefaults defaults.
    val colors = SwitchDefaults.colors(
        checkedThumbColor = ICTheme.colors.secondary,
        checkedTrackColor = ICTheme.colors.primary,
        uncheckedThumbColor = ICTheme.colors.primary,
        uncheckedTrackColor = ICTheme.colors.primary,
    )

    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = colors
    )
}

@Preview
@Composable
fun ICToggleButtonUnCheckedPrev() {
    ICTheme {
        ICToggleButton(checked = false, onCheckedChange = {})
    }
}

@Preview
@Composable
fun ICToggleButtonCheckedPrev() {
    ICTheme {
        ICToggleButton(checked = true, onCheckedChange = {})
    }
}

/**
 * The disabled previews show those default disabled colors, which are not set here.
 */
@Preview
@Composable
fun ICToggleButtonDisabledPrev() {
    ICTheme {
        ICToggleButton(checked = true, onCheckedChange = {}, enabled = false)
    }
}

@Preview
@Composable
fun ICToggleButtonDisabledUnCheckedPrev() {
    ICTheme {
        ICToggleButton(checked = false, onCheckedChange = {}, enabled = false)
    }
}

/*
 * Wraps the Material Checkbox at a fixed 20dp size, with its checked, unchecked and disabled
 * colors taken from ICTheme, and previews all four checked and enabled combinations inside
 * ICAppTheme.
 */
package br.com.velrerix.uids.widgets.checkbox

import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICAppTheme
import br.com.velrerix.uids.theme.ICTheme

/**
 * Stateless: the box only changes when the caller updates checked from onCheckedChange.
 */
@Composable
fun ICCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true
) {
    // The 20dp size is added after any modifier the caller passes in.
    Checkbox(
        modifier = modifier.size(20.dp),
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        colors = CheckboxDefaults.colors(
            checkedColor = ICTheme.colors.primary,
            uncheckedColor = ICTheme.colors.onSurface,
            disabledColor = ICTheme.colors.disabled
        )
    )
}

@Preview
@Composable
private fun ICCheckboxCheckedPreview() {
    // The empty callback keeps each preview fixed in the state it was given.
    ICAppTheme { ICCheckbox(checked = true, onCheckedChange = {}) }
}

@Preview
@Composable
private fun ICCheckboxUnCheckedPreview() {
    ICAppTheme { ICCheckbox(checked = false, onCheckedChange = {}) }
}

@Preview
@Composable
private fun ICCheckboxDisableCheckedPreview() {
    ICAppTheme { ICCheckbox(checked = true, onCheckedChange = {}, enabled = false) }
}

@Preview
@Composable
private fun ICCheckboxDisableUnCheckedPreview() {
    ICAppTheme { ICCheckbox(checked = false, onCheckedChange = {}, enabled = false) }
}

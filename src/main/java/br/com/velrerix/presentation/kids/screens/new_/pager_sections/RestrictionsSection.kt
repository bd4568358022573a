/*
 * Renders the restrictions page of the kid form straight from the view model's form state. Every
 * edit copies the current KidsRestrictions with one field changed and sends the whole object as a
 * RestrictionsChanged event, so the view model stays the only holder of the values. Text
 * restrictions go through RestrictionText, which ties a switch to a text field. Both kinds of
 * switch draw through the same icon, text and switch row.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.KidsRestrictions
import br.com.velrerix.presentation.base.compose.widgets.form_surface_card.FormCard
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import kidsnew.KidsNewEvent

/**
 * The second form page: photo permission, then food, allergy and special-needs restrictions, each
 * switched on with its description, and free observations.
 */
@Composable
fun RestrictionsSection(viewModel: KidsNewViewModel) {
    // The restrictions are read from Compose state, so this page recomposes whenever the view
    // model replaces the form.
    val restrictions = viewModel.formState.value.restrictions
    val change = { r: KidsRestrictions -> viewModel.onEvent(KidsNewEvent.RestrictionsChanged(r)) }
    Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(R.string.kids_detail_restriction_section), fontSize = 20.sp, fontWeight = FontWeight.Medium)
        FormCard {
            Column(modifier = Modifier.padding(16.dp)) {
                // The named arguments pick the four-parameter row overload. The switch is on only
                // when showPhoto equals true.
                RestrictionsSection(
                    icon = painterResource(R.drawable.ic_kids_restriction_photo),
                    text = stringResource(R.string.kids_detail_restriction_can_take_photo),
                    onCheckedChange = { change(restrictions.copy(showPhoto = it)) },
                    checked = restrictions.showPhoto == true,
                )
                RestrictionText(R.drawable.ic_kids_restriction_food, R.string.kids_detail_has_restriction_food, restrictions.food) { change(restrictions.copy(food = it)) }
                RestrictionText(R.drawable.ic_kids_restriction_allergies, R.string.kids_detail_has_restriction_allergy, restrictions.allergy) { change(restrictions.copy(allergy = it)) }
                RestrictionText(R.drawable.ic_kids_special_needs, R.string.kids_detail_has_restriction_special, restrictions.special) { change(restrictions.copy(special = it)) }
                // A null observation is shown as empty text. Typing stores the text as given, so
                // clearing the field stores an empty string, not null.
                OutlinedTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    value = restrictions.other.orEmpty(),
                    onValueChange = { change(restrictions.copy(other = it)) },
                    label = { Text(stringResource(R.string.kids_detail_observations_section)) },
                )
            }
        }
    }
}

/**
 * A restriction that is on while its text is not empty (an empty one is off, as the kid's detail
 * says), or while it is switched on to be written.
 */
@Composable
private fun RestrictionText(icon: Int, text: Int, value: String?, onChange: (String?) -> Unit) {
    // The local switch flag lives only while this call stays in the composition. It lets an empty
    // restriction stay open after being switched on.
    var switchedOn by remember { mutableStateOf(false) }
    // For example, a loaded kid with allergy text starts with the switch on while switchedOn is
    // false. Deleting every character makes the value empty, so the switch turns off and the field
    // hides.
    val on = switchedOn || !value.isNullOrEmpty()
    // Switching on sends an empty string, so the field opens blank. Switching off sends null,
    // which drops any text already written.
    RestrictionsSection(painterResource(icon), stringResource(text), { switchedOn = it; onChange(if (it) "" else null) }, on)
    if (on) {
        OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = value.orEmpty(), onValueChange = onChange)
    }
}

/** One switch row: icon, text and the switch. */
@Composable
fun RestrictionsSection(icon: Painter, text: String, onCheckedChange: (Boolean) -> Unit, checked: Boolean) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(32.dp))
        Text(text = text, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/*
 * Shows a card listing other kids who share a guardian, one row per kid with photo and full name,
 * and shows nothing at all when the list is null or empty. KidsWithSameGuardianCard checks the
 * list, adds a spacer and hands CustomCard a content lambda that emits one SameGuardianItem per
 * kid, in list order.
 */
package br.com.velrerix.presentation.kids.screens.detail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.kids.screens.detail.widget.CustomCard
import br.com.velrerix.presentation.kids.screens.new_.components.UserField

@Composable
fun KidsWithSameGuardianCard(
    kidsWithSameGuardian: List<Kid>?,
    modifier: Modifier
) {
    // isNullOrEmpty covers both null and an empty list, so neither the spacer nor the card is
    // emitted in those cases, and the smart cast after this check lets forEach run on the non-null
    // list.
    if (!kidsWithSameGuardian.isNullOrEmpty()) {
        // The spacer gets a fresh Modifier, so the caller's modifier is applied only to the card
        // below it.
        Spacer(modifier = Modifier.height(8.dp))

        CustomCard(
            modifier = modifier,
            title = stringResource(id = StringRes.kids_detail_same_guardian_section),
            content = {
                kidsWithSameGuardian.forEach { kid ->
                    SameGuardianItem(
                        kid = kid
                    )
                }
            }
        )
    }
}

@Composable
fun SameGuardianItem(
    kid: Kid
) {
    // Each row is a fixed 64 dp tall and fills the available width; kid.photo and kid.fullName are
    // passed through as given, with the Person icon in the icon slot.
    UserField(
        modifier = Modifier
            .height(64.dp)
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.onBackground),
        photo = kid.photo,
        title = kid.fullName,
        icon = {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = stringResource(id = StringRes.kid_photo)
            )
        }
    )
}

/*
 * Renders a child's restrictions as a summary card of icon-and-text rows, followed by one detail
 * card for each free-text restriction field. KidsRestrictionsCard puts the summary CustomCard
 * first and fills it with RestrictionItems. It then adds four KidsRestrictionsDetailCard calls,
 * for the food, allergy, special and other text. RestrictionItems turns each field into a Boolean
 * and hands it to RestrictionItem, which picks the text, tint and opacity from it. The photo and
 * can-go-alone flags are used as they are, and the text fields count as true when they are
 * non-empty.
 */
package br.com.velrerix.presentation.kids.screens.detail.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.kids.KidsRestrictions
import br.com.velrerix.presentation.kids.screens.detail.widget.CustomCard

import session.AppSession

/**
 * The caller's modifier reaches only the summary card. Each detail card below disappears when its
 * text is null or empty, so a child with no notes shows just the summary.
 */
@Composable
fun KidsRestrictionsCard(
    restrictions: KidsRestrictions,
    modifier: Modifier = Modifier,
) {
    Column {
        CustomCard(
            modifier = modifier,
            title = stringResource(StringRes.kids_detail_restriction_section),
            content = {
                RestrictionItems(restrictions = restrictions)
            }
        )

        KidsRestrictionsDetailCard(
            title = stringResource(StringRes.kids_detail_restriction_food_section),
            content = restrictions.food,
        )

        KidsRestrictionsDetailCard(
            title = stringResource(StringRes.kids_detail_restriction_allergy_section),
            content = restrictions.allergy,
        )

        KidsRestrictionsDetailCard(
            title = stringResource(StringRes.kids_detail_restriction_special_section),
            content = restrictions.special,
        )

        KidsRestrictionsDetailCard(
            title = stringResource(StringRes.kids_detail_observations_section),
            content = restrictions.other,
        )
    }
}

/**
 * A text field counts as a restriction only when it holds at least one character, so food = "" and
 * food = null both give the negative row. In either case the matching detail card is hidden too.
 */
@Composable
fun RestrictionItems(restrictions: KidsRestrictions) {
    Column {
        RestrictionItem(
            restriction = restrictions.showPhoto,
            icon = if (restrictions.showPhoto!!) {
                painterResource(DrawableResourceIds.ic_kids_no_restriction_photo)
            } else {
                painterResource(DrawableResourceIds.ic_kids_restriction_photo)
            },
            positiveText = stringResource(StringRes.kids_detail_restriction_can_take_photo),
            negativeText = stringResource(StringRes.kids_detail_restriction_cant_take_photo)
        )

        RestrictionItem(
            restriction = !restrictions.food.isNullOrEmpty(),
            icon = painterResource(DrawableResourceIds.ic_kids_restriction_food),
            positiveText = stringResource(StringRes.kids_detail_has_restriction_food),
            negativeText = stringResource(StringRes.kids_detail_no_restriction_food)
        )

        RestrictionItem(
            restriction = !restrictions.allergy.isNullOrEmpty(),
            icon = painterResource(DrawableResourceIds.ic_kids_restriction_allergies),
            positiveText = stringResource(StringRes.kids_detail_has_restriction_allergy),
            negativeText = stringResource(StringRes.kids_detail_no_restriction_allergy)
        )

        RestrictionItem(
            restriction = !restrictions.special.isNullOrEmpty(),
            icon = painterResource(DrawableResourceIds.ic_kids_special_needs),
            positiveText = stringResource(StringRes.kids_detail_has_restriction_special),
            negativeText = stringResource(StringRes.kids_detail_no_restriction_special)
        )

        // The "can go alone" item is shown only when the authorized-children feature is enabled
        val isCheckInAuthorizedEnabled = AppSession.get().getBoolean(
            "CHECK_IN_CHECK_OUT_AUTHORIZED_CHILDREN",
            false
        )

        if (isCheckInAuthorizedEnabled) {
            // canGoAlone is passed through as it is, so a null value shows the cant-go-alone text,
            // the same as false.
            RestrictionItem(
                restriction = restrictions.canGoAlone,
                icon = painterResource(DrawableResourceIds.ic_kids_can_go_alone),
                positiveText = stringResource(StringRes.kids_detail_can_go_alone),
                negativeText = stringResource(StringRes.kids_detail_cant_go_alone)
            )
        }
    }
}

/**
 * Only restriction == true counts as positive, which gives positiveText, full opacity and the
 * on_surface tint. Null and false both give negativeText, 0.6 alpha and the on_surface_variant
 * tint. The 16 dp top padding spaces out the stacked rows.
 */
@Composable
fun RestrictionItem(
    modifier: Modifier = Modifier,
    restriction: Boolean?,
    icon: Painter,
    positiveText: String,
    negativeText: String
) {
    Row(
        modifier = modifier.padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so the icon is decorative and the text beside it carries the
        // meaning.
        Icon(
            modifier = Modifier
                .size(32.dp)
                .alpha(if (restriction == true) 1.0f else 0.6f),
            painter = icon,
            contentDescription = null,
            tint = if (restriction == true) {
                colorResource(ColorRes.on_surface)
            } else {
                colorResource(ColorRes.on_surface_variant)
            }
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = if (restriction == true) positiveText else negativeText,
            fontSize = 18.sp
        )
    }
}

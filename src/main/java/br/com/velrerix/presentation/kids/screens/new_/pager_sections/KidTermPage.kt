/*
 * Builds and shows a term that the user must accept or reject, as a scrolling column: a fixed
 * intro text, then eight titled sections with an icon each, then reject and accept buttons. Each
 * section's text is a list of groups of styled CustomText pieces. Most pieces come from string
 * resources, but the holders section also reads the kid name from the view model's current UI
 * state and the user's name from the AppSession singleton, and the goal section reads the church
 * name from AppSession. Rejecting calls the view model's rejectTerm, while accepting sends a
 * ChangePage event. The builders are composable because stringResource must run inside
 * composition.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.base.compose.widgets.multi_text.CustomText
import br.com.velrerix.presentation.base.compose.widgets.multi_text.MultiTextWidget
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel

import kidsnew.KidsNewEvent

import session.AppSession
import session.getChurch

@Composable
fun KidTermPage(
    viewModel: KidsNewViewModel
) {
    // The list is rebuilt on each recomposition, and its order is the order in which the sections
    // appear on screen.
    val termSections =
        listOf(
            KidTermSection(
                title = stringResource(StringRes.kids_term_holders),
                icon = DrawableResourceIds.ic_kids_term_group,
                texts = getHoldersText(viewModel)
            ),
            KidTermSection(
                title = stringResource(StringRes.kids_term_goal),
                icon = DrawableResourceIds.ic_kids_term_lamp,
                texts = getGoalText()
            ),
            KidTermSection(
                title = stringResource(StringRes.kids_term_personal_data),
                icon = DrawableResourceIds.ic_filled_person,
                texts = getPersonalDataText()
            ),
            KidTermSection(
                title = stringResource(StringRes.kids_term_quality_and_veracity),
                icon = DrawableResourceIds.ic_kids_term_check,
                texts = getQualityAndVeracityText()
            ),
            KidTermSection(
                title = stringResource(StringRes.kids_term_data_right),
                icon = DrawableResourceIds.ic_kids_term_bank,
                texts = getDataRightText()
            ),
            KidTermSection(
                title = stringResource(StringRes.kids_term_data_sharing),
                icon = DrawableResourceIds.ic_kids_term_star,
                texts = getDataSharingText()
            ),
            KidTermSection(
                title = stringResource(StringRes.kids_term_security_measures),
                icon = DrawableResourceIds.ic_kids_download,
                texts = getSecurityMeasuresText()
            ),
            KidTermSection(
                title = stringResource(StringRes.kids_term_conditions_acceptance),
                icon = DrawableResourceIds.ic_warning,
                texts = getConditionsAcceptanceText()
            )
        )

    // Padding wraps the whole list, which holds one intro item, then one item per section, then
    // one footer item.
    LazyColumn(Modifier.padding(16.dp)) {
        item {
            // The intro is a hard-coded literal rather than a string resource. trimIndent removes
            // the shared leading indentation and the blank first and last lines, so the text
            // starts at its first sentence and ends on the heading line.
            Text(
                text =
                    """
                    Este é um contrato de adesão, quer dizer, altera-se somente a parte descritiva e construtiva com sua ratificação. 
                    O ExemploApp se reserva o direito de ajustar seus termos sem prévia autorização do usuário. 
                    Para que possa utilizar o ExemploApp, você deverá desde já ler e concordar com este acordo.
                    
                    Direitos e obrigações
                    """.trimIndent(),
                fontSize = 16.sp
            )
        }
        // The index is ignored, and each section maps to one MultiTextWidget using its title, icon
        // and text groups.
        itemsIndexed(termSections) { _, item ->
            MultiTextWidget(
                title = item.title,
                iconResource = item.icon,
                texts = item.texts
            )
        }
        // The spacers, divider and both buttons sit in a single item, so they scroll together as
        // one footer. The divider uses primaryVariant at 0.2 alpha.
        item {
            Spacer(modifier = Modifier.size(16.dp))
            Divider(Modifier.fillMaxWidth(), color = MaterialTheme.colors.primaryVariant.copy(0.2f))
            Spacer(modifier = Modifier.size(16.dp))
            CustomLargeButton(
                text = stringResource(StringRes.kids_term_reject_term_button),
                onClick = { viewModel.rejectTerm() },
                outlined = true,
                color = MaterialTheme.colors.secondary
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Accepting only asks the view model to change the page, and no separate acceptance
            // value is passed from here.
            CustomLargeButton(
                text = stringResource(StringRes.kids_term_accept_term_button),
                onClick = { viewModel.onEvent(KidsNewEvent.ChangePage) }
            )
        }
    }
}

/**
 * Returns one group of four pieces that alternate between a plain label and a bold,
 * primary-coloured name: the kid name, then the user's name. The kid name is read from
 * uiState.value when this runs.
 */
@Composable
fun getHoldersText(
    viewModel: KidsNewViewModel
) = listOf(
    listOf(
        CustomText(text = stringResource(StringRes.kids_term_holders_main)),
        CustomText(
            text = viewModel.uiState.value.kidName,
            isBold = true,
            color = @Composable {
                // The colour is given as a composable lambda, so the theme colour is looked up
                // when the widget draws the text.
                MaterialTheme.colors.primary
            }
        ),
        CustomText(text = stringResource(StringRes.kids_term_holders_responsible)),
        CustomText(
            text = AppSession.getInstance().getBasicUserPerson()?.fullName.toString(),
            isBold = true,
            color = @Composable {
                MaterialTheme.colors.primary
            }
        )
    )
)

/**
 * Returns one group in which the session church's name, in bold, sits between two resource texts.
 */
@Composable
fun getGoalText() =
    listOf(
        listOf(
            CustomText(text = stringResource(StringRes.kids_term_goal_first_description)),
            CustomText(text = AppSession.getInstance().getChurch().name, isBold = true),
            CustomText(text = stringResource(StringRes.kids_term_goal_second_description))
        )
    )

/**
 * The outer list holds five one-piece groups, whereas the holders section puts all four of its
 * pieces in a single group.
 */
@Composable
fun getPersonalDataText() =
    listOf(
        listOf(CustomText(text = stringResource(StringRes.kids_term_personal_data_resposible_name))),
        listOf(CustomText(text = stringResource(StringRes.kids_term_personal_data_responsible_email))),
        listOf(CustomText(text = stringResource(StringRes.kids_term_personal_data_birthday))),
        listOf(CustomText(text = stringResource(StringRes.kids_term_personal_data_health))),
        listOf(CustomText(text = stringResource(StringRes.kids_term_personal_data_religious_conviction)))
    )

/**
 * This builder and the four below it each return one group holding a single plain resource text,
 * and they differ only in the string id.
 */
@Composable
fun getQualityAndVeracityText() =
    listOf(
        listOf(CustomText(text = stringResource(StringRes.kids_term_quality_and_veracity_description)))
    )

@Composable
fun getDataRightText() =
    listOf(
        listOf(CustomText(text = stringResource(StringRes.kids_term_data_right_description)))
    )

@Composable
fun getDataSharingText() =
    listOf(
        listOf(CustomText(text = stringResource(StringRes.kids_term_data_sharing_description)))
    )

@Composable
fun getSecurityMeasuresText() =
    listOf(
        listOf(CustomText(text = stringResource(StringRes.kids_term_security_measures_description)))
    )

/**
 * This is the last section, so its text is shown just above the footer divider and buttons.
 */
@Composable
fun getConditionsAcceptanceText() =
    listOf(
        listOf(CustomText(text = stringResource(StringRes.kids_term_conditions_acceptance_description)))
    )

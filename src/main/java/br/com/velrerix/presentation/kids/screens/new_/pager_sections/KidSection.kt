/*
 * Renders the kid-data page of a new-kid form as one scrollable column of cards. Every field reads
 * from the view model's form state and sends each edit back as a KidsNewEvent. Each text field and
 * drop-down follows the same path: it dispatches a change event, then re-runs that field's
 * validation only when the field already reports an error, so validation does not fire while the
 * user types into a field that has no error. Drop-downs work with display strings, and those
 * strings are mapped back to Gender or Kinship values by comparing them with each value's string
 * resource. A photo picker and an optional check-in/out authorization block with a disclaimer
 * complete the section.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.presentation.base.compose.widgets.custom_drop_down.DropDownSelector
import br.com.velrerix.presentation.base.compose.widgets.custom_edit_text.OutlinedEditText
import br.com.velrerix.presentation.base.compose.widgets.custom_image_picker.OutlinedImagePicker
import br.com.velrerix.presentation.base.compose.widgets.form_surface_card.FormCard
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import kotlinx.coroutines.CoroutineScope
import kidsnew.KidsNewEvent
import mask.DateMaskTransformation

/**
 * Takes the bottom sheet state and coroutine scope from the caller and passes them on to the image
 * picker, so the sheet is owned outside this section.
 */
@ExperimentalMaterialApi
@Composable
fun KidSection(
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    viewModel: KidsNewViewModel
) {
    // The form state is read once per composition, and every field below renders from this same
    // snapshot.
    val formState = viewModel.formState.value
    // The context is captured during composition because the onValueChange lambdas run later,
    // outside composition, where the composable stringResource cannot be called, so they use
    // context.getString instead.
    val context = LocalContext.current

    // The whole section scrolls as a single column, with 8.dp between the header and each card.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(id = R.string.kids_new_kid_section_header),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )

        FormCard {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The error flag comes from viewModel.hasNameError(), while the birthday, gender
                // and kinship fields derive it from whether the form state holds an error.
                OutlinedEditText(
                    title = stringResource(id = R.string.kid_section_name_label_title),
                    label = stringResource(id = R.string.kid_section_name_label),
                    maxLength = 120,
                    fieldState = formState.name,
                    onValueChanged = {
                        viewModel.onEvent(KidsNewEvent.NameChanged(it))
                        if (viewModel.hasNameError()) viewModel.validateName()
                    },
                    isMandatory = formState.isNameMandatory,
                    isError = viewModel.hasNameError(),
                    shouldValidate = true,
                    errorMsg = formState.nameError
                )

                OutlinedEditText(
                    title = stringResource(id = R.string.kid_section_nickname_label_title),
                    label = stringResource(id = R.string.kid_section_nickname_label),
                    maxLength = 60,
                    fieldState = formState.nickname,
                    onValueChanged = {
                        viewModel.onEvent(KidsNewEvent.NicknameChanged(it))
                        if (viewModel.hasNicknameError()) viewModel.validateNickname()
                    },
                    isMandatory = formState.isNicknameMandatory,
                    isError = viewModel.hasNicknameError(),
                    shouldValidate = true,
                    errorMsg = formState.nicknameError
                )

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Holds only the raw digits, capped at 8, and the mask adds the slashes on
                    // screen. For example, typing 01022015 is stored as those 8 digits and shown
                    // as 01/02/2015. The number keyboard keeps the input to digits.
                    OutlinedEditText(
                        modifier = Modifier.weight(1f),
                        title = stringResource(id = R.string.kid_section_birthday_label_title),
                        label = stringResource(id = R.string.kid_section_birthday_label),
                        maxLength = 8,
                        fieldState = formState.birthday,
                        isMandatory = formState.isBirthdayMandatory,
                        onValueChanged = {
                            viewModel.onEvent(KidsNewEvent.BirthdayChanged(it))
                            if (viewModel.hasBirthdayError()) viewModel.validateBirthday()
                        },
                        visualTransformation = DateMaskTransformation("##/##/####"),
                        keyboardType = KeyboardType.Number,
                        isError = formState.birthdayError != null,
                        errorMsg = formState.birthdayError
                    )
                    // The displayed value is the string resource of the current gender. The
                    // suggestions come from a separate string array, so each array entry must
                    // equal one of the Gender strings for the reverse mapping to find it.
                    DropDownSelector(
                        modifier = Modifier.weight(1f),
                        title = stringResource(id = R.string.kid_section_gender_label_title),
                        label = stringResource(id = R.string.kid_section_gender_label),
                        suggestions = stringArrayResource(id = R.array.gender_options).toList(),
                        value = stringResource(id = formState.gender.stringResource),
                        onValueChange = {
                            // Maps the selected display text back to its Gender
                            val gender = Gender.values().firstOrNull { g -> context.getString(g.stringResource) == it } ?: Gender.NONE
                            viewModel.onEvent(KidsNewEvent.GenderChanged(gender))
                            if (viewModel.hasGenderError()) viewModel.validateGender()
                        },
                        isMandatory = formState.isGenderMandatory,
                        isError = formState.genderError != null,
                        errorMessageResource = formState.genderError
                    )
                }
            }
        }

        FormCard {
            Surface(modifier = Modifier.padding(16.dp)) {
                // Works like the gender selector, but uses Kinship and the relation options array,
                // and falls back to Kinship.NONE when no string matches.
                DropDownSelector(
                    title = stringResource(id = R.string.kid_form_relation_title),
                    label = stringResource(id = R.string.kid_form_relation_label),
                    suggestions = stringArrayResource(id = R.array.guardian_form_relation_options).toList(),
                    value = stringResource(id = formState.kinship.stringResource),
                    onValueChange = {
                        // Maps the selected display text back to its Kinship
                        val kinship = Kinship.values().firstOrNull { k -> context.getString(k.stringResource) == it } ?: Kinship.NONE
                        viewModel.onEvent(KidsNewEvent.KinshipChanged(kinship))
                        if (viewModel.hasKinshipError()) viewModel.validateKinship()
                    },
                    isMandatory = formState.isKinshipMandatory,
                    isError = formState.kinshipError != null,
                    errorMessageResource = formState.kinshipError
                )
            }
        }

        FormCard {
            Surface(modifier = Modifier.padding(16.dp)) {
                // The stored photo string is parsed into a Uri again on every composition, and the
                // picker callback is obtained from the view model each time as well.
                OutlinedImagePicker(
                    title = stringResource(id = R.string.kid_section_photo_label_title),
                    modalBottomSheetState = modalBottomSheetState,
                    coroutineScope = coroutineScope,
                    fieldState = Uri.parse(formState.photo),
                    imagePickerCallback = viewModel.photoPickerCallback()
                )
            }
        }

        // UI state is a separate holder from the form state. It decides only whether the
        // authorization card appears at all.
        val uiState = viewModel.uiState.value
        // When showCheckInOutAuthorization is false, neither the toggle nor the disclaimer is
        // composed.
        if (uiState.showCheckInOutAuthorization) {
            FormCard {
                Column(modifier = Modifier.padding(16.dp)) {
                    // The checked state is read from authorizedChildrenState, a third state
                    // holder, not from the form state. Toggling only dispatches the event, so the
                    // switch changes visually only once that state reflects the new value.
                    RestrictionsSection(
                        icon = painterResource(R.drawable.ic_checkin),
                        text = stringResource(id = R.string.kids_check_in_out_authorization_label),
                        onCheckedChange = {
                            viewModel.onEvent(KidsNewEvent.CheckInCheckoutAuthorizationChanged(it))
                        },
                        checked = viewModel.authorizedChildrenState.value.authorizedChildren()
                    )
                    // The border and the surface use the same small shape, so the 2.dp
                    // error-colored outline follows the rounded corners of the tinted background.
                    Surface(
                        modifier = Modifier
                            .border(2.dp, colorResource(id = R.color.error), MaterialTheme.shapes.small),
                        shape = MaterialTheme.shapes.small,
                        color = colorResource(id = R.color.error_background)
                    ) {
                        // The disclaimer text is justified at 12.sp in the error color, with 16.dp
                        // horizontal and 8.dp vertical padding inside the box.
                        Text(
                            modifier = Modifier.padding(16.dp, 8.dp),
                            text = stringResource(id = R.string.legal_disclaimer_text),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Justify,
                            color = colorResource(id = R.color.error)
                        )
                    }
                }
            }
        }
    }
}

/*
 * Drives the kid registration and edit flow. Form fields live in KidFormState, the step and the
 * edited kid in KidsNewUI, and the go-alone choice in AuthorizedChildrenState. Each onEvent
 * replaces the form with a copy. ChangePage walks the steps: term, kid page, restrictions page,
 * then save. saveKid builds one Kid from all three states and reports Loading, then Success or
 * Error, on kidsRegistrationResult. The validators write their messages into the form, where the
 * fields show them.
 */
package br.com.velrerix.presentation.kids.screens.new_

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.domain.usecase.kids.SaveKidUseCase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kidsnew.KidsNewEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.KidsRegistrationResult
import session.AppSession

class KidsNewViewModel(
    application: Application,
    private val saveKidUseCase: SaveKidUseCase,
) : AndroidViewModel(application) {

    private val _formState = mutableStateOf(KidFormState())
    val formState: State<KidFormState> = _formState

    /**
     * Whether the go-alone switch is offered comes from a session flag that is read once, when the
     * view model is created.
     */
    private val _uiState = mutableStateOf(
        KidsNewUI(showCheckInOutAuthorization = AppSession.getInstance().getBoolean("CHECK_IN_CHECK_OUT_AUTHORIZED_CHILDREN", false)),
    )
    val uiState: State<KidsNewUI> = _uiState

    private val _authorizedChildrenState = mutableStateOf(AuthorizedChildrenState())
    val authorizedChildrenState: State<AuthorizedChildrenState> = _authorizedChildrenState

    /** False while the term page shows, true once it is accepted and the form shows. */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _kidsRegistrationResult = MutableStateFlow<KidsRegistrationResult>(KidsRegistrationResult.Idle())
    val kidsRegistrationResult: Flow<KidsRegistrationResult> = _kidsRegistrationResult

    fun onEvent(event: KidsNewEvent) {
        val form = _formState.value
        when (event) {
            is KidsNewEvent.NameChanged -> _formState.value = form.copy(name = event.name)
            is KidsNewEvent.NicknameChanged -> _formState.value = form.copy(nickname = event.nickname)
            is KidsNewEvent.BirthdayChanged -> _formState.value = form.copy(birthday = event.birthday.filter { it.isDigit() })
            is KidsNewEvent.GenderChanged -> _formState.value = form.copy(gender = event.gender)
            is KidsNewEvent.KinshipChanged -> _formState.value = form.copy(kinship = event.kinship)
            is KidsNewEvent.RestrictionsChanged -> _formState.value = form.copy(restrictions = event.restrictions)
            is KidsNewEvent.CheckInCheckoutAuthorizationChanged -> _authorizedChildrenState.value = AuthorizedChildrenState(event.authorized)
            KidsNewEvent.ChangePage -> changePage()
        }
    }

    /** Term → kid page → restrictions page (only with a valid kid page) → save. */
    private fun changePage() {
        val step = _uiState.value.step
        when {
            // Continuing from the term page also sets isLoading to true before moving to step 1.
            step == 0 -> _isLoading.value = true
            // An invalid kid page returns before the step changes, so the user stays on it with
            // the errors now shown.
            step == 1 && !validateKidSection() -> return
            // From step 2 on, continue saves, and the step is not increased.
            step >= 2 -> return saveKid()
        }
        _uiState.value = _uiState.value.copy(step = step + 1)
    }

    fun previousPage() {
        // The step is clamped at 1, so going back never returns to the term page: step 2 goes to
        // 1, and step 1 stays at 1.
        _uiState.value = _uiState.value.copy(step = (_uiState.value.step - 1).coerceAtLeast(1))
    }

    private fun validateKidSection(): Boolean {
        // Every validator runs before any result is checked, so all invalid fields get their
        // messages at once, not only the first.
        validateName()
        validateNickname()
        validateBirthday()
        validateGender()
        validateKinship()
        return !(hasNameError() || hasNicknameError() || hasBirthdayError() || hasGenderError() || hasKinshipError())
    }

    private fun required(value: Boolean) = if (value) null else getApplication<Application>().getString(R.string.kids_form_required_field)

    fun validateName() {
        _formState.value = _formState.value.let { it.copy(nameError = required(!it.isNameMandatory || it.name.isNotBlank())) }
    }

    fun validateNickname() {
        _formState.value = _formState.value.let { it.copy(nicknameError = required(!it.isNicknameMandatory || it.nickname.isNotBlank())) }
    }

    /** The birthday must be 8 digits of a real day (ddMMyyyy) that is not in the future. */
    fun validateBirthday() {
        val form = _formState.value
        // Non-lenient parsing rejects days that do not exist. For example, "31022020" gives null
        // instead of rolling over into March.
        val date = runCatching { SimpleDateFormat("ddMMyyyy", Locale.US).apply { isLenient = false }.parse(form.birthday) }.getOrNull()
        // The required check comes first through the elvis operator; only a non-empty birthday is
        // then checked as a date. A birthday is rejected if it does not have exactly 8 digits,
        // does not parse, or falls after now. Today passes, because it parses to midnight, which
        // is not after the current time.
        val error = required(!form.isBirthdayMandatory || form.birthday.isNotEmpty())
            ?: if (form.birthday.isNotEmpty() && (form.birthday.length != 8 || date == null || date.after(Date()))) {
                getApplication<Application>().getString(R.string.kids_form_invalid_date)
            } else {
                null
            }
        _formState.value = form.copy(birthdayError = error)
    }

    fun validateGender() {
        // takeUnless ignores its own argument and tests the form: the resource id is kept only
        // when gender is mandatory and still NONE. Kinship below follows the same rule.
        _formState.value = _formState.value.let { it.copy(genderError = R.string.kids_form_required_field.takeUnless { _ -> !it.isGenderMandatory || it.gender != Gender.NONE }) }
    }

    fun validateKinship() {
        _formState.value = _formState.value.let { it.copy(kinshipError = R.string.kids_form_required_field.takeUnless { _ -> !it.isKinshipMandatory || it.kinship != Kinship.NONE }) }
    }

    fun hasNameError() = _formState.value.nameError != null

    fun hasNicknameError() = _formState.value.nicknameError != null

    fun hasBirthdayError() = _formState.value.birthdayError != null

    fun hasGenderError() = _formState.value.genderError != null

    fun hasKinshipError() = _formState.value.kinshipError != null

    /**
     * A null Uri, as when the picker is dismissed, leaves the current photo in place.
     */
    fun photoPickerCallback(): (Uri?) -> Unit = { uri ->
        if (uri != null) _formState.value = _formState.value.copy(photo = uri.toString())
    }

    /** Edit mode: the form starts with the kid's data. */
    fun setKid(kid: Kid?) {
        // Setting the same kid again is ignored, so repeated calls do not overwrite what the user
        // has typed since.
        if (kid == null || _uiState.value.kid == kid) return
        _uiState.value = _uiState.value.copy(kid = kid)
        // Null fields become empty strings, and missing restrictions keep the form's current ones.
        _formState.value = _formState.value.copy(
            name = kid.fullName.orEmpty(),
            nickname = kid.nickname.orEmpty(),
            birthday = kid.birthday.orEmpty(),
            photo = kid.photo.orEmpty(),
            gender = kid.gender,
            kinship = kid.kinship,
            restrictions = kid.restrictions ?: _formState.value.restrictions,
        )
        // The go-alone switch starts on only when the kid's restrictions have canGoAlone equal to
        // true.
        _authorizedChildrenState.value = AuthorizedChildrenState(kid.restrictions?.canGoAlone == true)
    }

    fun isEditing() = _uiState.value.kid != null

    /** Without the term accepted no kid is registered: the error dialog leads back home. */
    fun rejectTerm() {
        _uiState.value = _uiState.value.copy(kidsRegistrationError = getApplication<Application>().getString(R.string.kids_term_rejected_message))
        _kidsRegistrationResult.value = KidsRegistrationResult.Error
    }

    private fun saveKid() {
        val form = _formState.value
        // Id 0 is used when no kid is being edited. The name and nickname are trimmed, and
        // canGoAlone comes from the switch state, replacing the form's value.
        val kid = Kid(
            id = _uiState.value.kid?.id ?: 0,
            fullName = form.name.trim(),
            photo = form.photo,
            nickname = form.nickname.trim(),
            birthday = form.birthday,
            gender = form.gender,
            kinship = form.kinship,
            restrictions = form.restrictions.copy(canGoAlone = _authorizedChildrenState.value.authorizedChildren()),
        )
        _kidsRegistrationResult.value = KidsRegistrationResult.Loading
        viewModelScope.launch {
            runCatching { saveKidUseCase(kid) }
                .onSuccess { _kidsRegistrationResult.value = KidsRegistrationResult.Success(it) }
                .onFailure {
                    // A failure with no message falls back to the generic error text. That text is
                    // stored in the UI state before Error is published.
                    val message = it.message ?: getApplication<Application>().getString(R.string.kids_new_error_message)
                    _uiState.value = _uiState.value.copy(kidsRegistrationError = message)
                    _kidsRegistrationResult.value = KidsRegistrationResult.Error
                }
        }
    }
}

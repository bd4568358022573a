/*
 * Drives the screen that registers a new person for a cell meeting's report. The view model talks
 * to the screen only through navigation, a LiveData pair of an option and an optional error
 * message. Photo and search clicks ask the screen to act, and a register click asks it to copy its
 * inputs into the model first. registerMember then sends the model's fields, with the status and
 * meeting given at construction, to the use case. It keeps the returned member and status for the
 * screen to read once ADD_REQUEST_PROCESSED arrives.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.cell.RegisterCellMemberUseCase
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_MEMBER_BIND_FIELDS
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_PHOTO
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_ERROR
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSED
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSING
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.SEARCH_MEMBER
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import kotlinx.coroutines.launch

/**
 * ADD_MEMBER_BIND_FIELDS, ADD_PHOTO and SEARCH_MEMBER ask the screen to act, and the three
 * ADD_REQUEST options report the registration's phase. Only ADD_REQUEST_ERROR is posted with a
 * message; the others carry null.
 */
enum class ReportCellMeetingRegisterAddMemberNavigationOption {
    ADD_MEMBER_BIND_FIELDS, ADD_PHOTO, ADD_REQUEST_ERROR, ADD_REQUEST_PROCESSED, ADD_REQUEST_PROCESSING, SEARCH_MEMBER
}

/** The new member's fields: name and birth date follow the screen, the rest is copied in before registering. */
class ReportCellMeetingRegisterAddMemberModel {
    val name = ObservableField<String>()
    val birthDate = ObservableField<Long>()
    private var photo: String? = null
    private var member = false
    private var phone: String? = null
    private var phoneValid = false
    private var countryCode: String? = null

    fun setPhoto(photo: String) { this.photo = photo }

    fun setMember(member: Boolean) { this.member = member }

    /**
     * Stores the phone with its validity flag and country code as given, null included, and all
     * three go into the map unchanged.
     */
    fun setPhone(phone: String?, valid: Boolean, countryCode: String?) {
        this.phone = phone
        this.phoneValid = valid
        this.countryCode = countryCode
    }

    /**
     * Builds the request map from the values present at call time. A VISITOR status is sent as
     * "visitor", and a null status or meeting is sent as a null value rather than left out.
     */
    fun fields(status: ReportCellMeetingRegisterMemberStatus?, meeting: ReportCellMeetingUI?): Map<String, Any?> = mapOf(
        "name" to name.get(), "phone" to phone, "phone_valid" to phoneValid, "country_code" to countryCode,
        "member" to member, "birth_date" to birthDate.get(), "photo" to photo,
        "status" to status?.name?.lowercase(), "meeting" to meeting?.id,
    )
}

class ReportCellMeetingRegisterAddMemberViewModel(
    val memberStatus: ReportCellMeetingRegisterMemberStatus?,
    val cellMeeting: ReportCellMeetingUI?,
    private val registerCellMemberUseCase: RegisterCellMemberUseCase,
) : ViewModel() {
    val model = ReportCellMeetingRegisterAddMemberModel()

    private val _navigation = MutableLiveData<Pair<ReportCellMeetingRegisterAddMemberNavigationOption, String?>>()
    val navigation: LiveData<Pair<ReportCellMeetingRegisterAddMemberNavigationOption, String?>> = _navigation

    /**
     * Set only on success, just before ADD_REQUEST_PROCESSED is posted, so an observer of that
     * option can read it; a failure leaves the previous values in place.
     */
    var newMember: ReportCellMeetingRegisterCellMemberUI? = null
        private set
    var newMemberStatus: String? = null
        private set

    fun onPhotoClick() { _navigation.value = ADD_PHOTO to null }

    fun onSearchMemberClick() { _navigation.value = SEARCH_MEMBER to null }

    /** Asks the screen to copy its fields into [model]; it then calls [registerMember]. */
    fun onRegisterClick() { _navigation.value = ADD_MEMBER_BIND_FIELDS to null }

    fun registerMember() {
        // Posted synchronously before the coroutine starts, so the screen shows progress even when
        // the call returns at once; assigning value needs the main thread.
        _navigation.value = ADD_REQUEST_PROCESSING to null
        viewModelScope.launch {
            // runCatching turns any exception from the use case into ADD_REQUEST_ERROR with the
            // exception's message, which may be null.
            runCatching { registerCellMemberUseCase(model.fields(memberStatus, cellMeeting)) }
                .onSuccess {
                    newMember = ReportCellMeetingRegisterCellMemberUI(it.member)
                    newMemberStatus = it.status
                    _navigation.value = ADD_REQUEST_PROCESSED to null
                }
                .onFailure { _navigation.value = ADD_REQUEST_ERROR to it.message }
        }
    }
}

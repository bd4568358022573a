package br.com.velrerix.presentation.cell.management.report.register.models

import android.os.Parcelable
import br.com.velrerix.R
import br.com.velrerix.domain.model.cell.CellMember
import kotlinx.parcelize.Parcelize

/** How the person registered in the meeting's report takes part in the cell. */
@Parcelize
enum class ReportCellMeetingRegisterMemberStatus(val toolbar_title: Int) : Parcelable {
    /**
     * toolbar_title holds a string resource id; the search screen shows it as its title, so each
     * new status needs its own string.
     */
    MEMBER(R.string.report_cell_meeting_register_member_status_member),
    VISITOR(R.string.report_cell_meeting_register_member_status_visitor),
}

/** A cell member registered (or found) for the meeting's report. */
@Parcelize
data class ReportCellMeetingRegisterCellMemberUI(val member: CellMember) : Parcelable

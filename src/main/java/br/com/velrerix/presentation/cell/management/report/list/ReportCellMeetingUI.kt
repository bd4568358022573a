package br.com.velrerix.presentation.cell.management.report.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The cell meeting whose report is being registered. */
@Parcelize
data class ReportCellMeetingUI(val id: Long) : Parcelable

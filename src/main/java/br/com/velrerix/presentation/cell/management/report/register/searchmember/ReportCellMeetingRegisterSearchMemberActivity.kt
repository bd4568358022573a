/*
 * Lets the user pick a person the church already knows and hands that choice back, as a result, to
 * the screen that started this one. Each change to the search text launches a lookup. Its result
 * replaces both the members list and the list view's adapter, so a tapped position indexes the
 * same list that was shown. The tapped member and the lowercased status name are returned under
 * the add-member screen's extra keys, and the activity finishes.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.databinding.ReportCellMeetingRegisterSearchMemberActivityBinding
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.usecase.cell.SearchCellMembersUseCase
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** Finds a person the church already knows by name; the one tapped goes back as the new member. */
class ReportCellMeetingRegisterSearchMemberActivity : BaseActivity() {
    private val searchCellMembersUseCase: SearchCellMembersUseCase by inject()
    /**
     * Kept beside the adapter so the click handler can map a position back to a CellMember; it is
     * empty until the first search.
     */
    private var members = emptyList<CellMember>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ReportCellMeetingRegisterSearchMemberActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.toolbar.toolbar)
        // Null when the activity is started without the extra; the toolbar title then keeps its
        // default and the returned status is null.
        val status = intent.getParcelableExtra<ReportCellMeetingRegisterMemberStatus>(EXTRA_MEMBER_STATUS)
        status?.let { title = getString(it.toolbar_title) }
        binding.search.doAfterTextChanged { text ->
            lifecycleScope.launch {
                // Any failure of the search shows as an empty list rather than an error.
                members = runCatching { searchCellMembersUseCase(text.toString()) }.getOrDefault(emptyList())
                binding.members.adapter = ArrayAdapter(this@ReportCellMeetingRegisterSearchMemberActivity, android.R.layout.simple_list_item_1, members.map { it.name })
            }
        }
        binding.members.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent()
                .putExtra(ReportCellMeetingRegisterAddMemberActivity.EXTRA_NEW_MEMBER, ReportCellMeetingRegisterCellMemberUI(members[position]))
                .putExtra(ReportCellMeetingRegisterAddMemberActivity.EXTRA_NEW_MEMBER_STATUS, status?.name?.lowercase()))
            finish()
        }
    }

    companion object {
        private const val EXTRA_MEMBER_STATUS = "br.com.velrerix.member_status"
        private const val EXTRA_CELL_MEETING = "br.com.velrerix.cell_meeting"

        fun start(activity: Activity, requestCode: Int, status: ReportCellMeetingRegisterMemberStatus, cellMeeting: ReportCellMeetingUI) {
            // The cast selects the Parcelable overload of putExtra, which matters because an enum
            // is also Serializable; getParcelableExtra in onCreate reads it back.
            val intent = Intent(activity, ReportCellMeetingRegisterSearchMemberActivity::class.java)
                .putExtra(EXTRA_MEMBER_STATUS, status as android.os.Parcelable)
                .putExtra(EXTRA_CELL_MEETING, cellMeeting)
            // The chosen member reaches the starting activity's onActivityResult under
            // requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

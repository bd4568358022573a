package h8

import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import java.util.Date
import java.util.UUID

/** One feeling reminder scheduled or sent. */
data class FeelingHistory(
    val id: UUID,
    val filterType: FeelingHistoryFilterType,
    val type: FeelingHistoryType,
    val date: Date,
    val status: FeelingHistoryStatus,
    val scheduledDate: Date? = null,
)

package d8

import android.text.format.DateUtils
import java.util.Date
import util.DateFormatter

/** "dd/MM/yyyy HH:mm". */
fun Date.toLongDateTime(): String = "${DateFormatter.formatDate(this)} ${DateFormatter.formatTime(this)}"

/** How long ago, e.g. "há 5 minutos". */
fun Date.toDuration(): String = DateUtils.getRelativeTimeSpanString(time).toString()

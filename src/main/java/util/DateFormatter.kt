package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates shown as dd/MM/yyyy and HH:mm. String inputs are the backend's dates (yyyy-MM-dd, optionally
 * followed by 'T' or a space and HH:mm[:ss]); a string that does not parse is shown as it is.
 */
object DateFormatter {
    /**
     * Longer patterns come first. parse reads from the start and ignores trailing text, so the
     * date-only pattern would accept every input and drop its time.
     */
    private val BACKEND_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

    /**
     * A new instance on each call, because SimpleDateFormat is not thread-safe. It is lenient and
     * uses the device locale.
     */
    private fun pattern(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    /**
     * The first pattern that parses wins; the result is null when none does.
     */
    private fun parse(text: String): Date? = BACKEND_PATTERNS.firstNotNullOfOrNull {
        try { pattern(it).parse(text) } catch (e: ParseException) { null }
    }

    @JvmStatic
    fun formatDate(date: Date): String = pattern("dd/MM/yyyy").format(date)

    @JvmStatic
    fun formatTime(date: Date): String = pattern("HH:mm").format(date)

    @JvmStatic
    fun formatDate(text: String): String = parse(text)?.let { formatDate(it) } ?: text

    @JvmStatic
    fun format(text: String): String = formatDate(text)

    /**
     * The date and time are joined by a space; a date-only input shows 00:00.
     */
    @JvmStatic
    fun formatDateTime(text: String): String = parse(text)?.let { "${formatDate(it)} ${formatTime(it)}" } ?: text
}

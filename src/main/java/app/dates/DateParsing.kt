package app.dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses a date in the form formatDate writes (dd-MM-yyyy); null when the text is empty or not a
 * date.
 */
fun String.parseDate(): Date? = try {
    // Non-lenient parsing, so an impossible day or month gives null instead of rolling over.
    SimpleDateFormat("dd-MM-yyyy", Locale.US).apply { isLenient = false }.parse(this)
} catch (e: ParseException) {
    null
}

/*
 * Joins duration parts into colon-separated two-digit fields and drops hidden units. A non-null
 * pattern replaces the built format but still receives only the shown values, in order.
 */
package app.time2

import java.util.concurrent.TimeUnit

class DurationFormatter(
    val pattern: String?,
    val showDays: Boolean,
    val showHours: Boolean,
    val showMinutes: Boolean,
) : (Long, Int, Int, Int, Int) -> String {

    override fun invoke(days: Long, hours: Int, minutes: Int, seconds: Int, millis: Int): String {
        // A unit that is not shown is carried over into the next smaller one.
        val totalHours = hours + if (!showDays) TimeUnit.DAYS.toHours(days) else 0L
        val totalMinutes = minutes + if (!showHours) TimeUnit.HOURS.toMinutes(totalHours) else 0L
        val totalSeconds = seconds + if (!showMinutes) TimeUnit.MINUTES.toSeconds(totalMinutes) else 0L

        var format = ""
        val params = mutableListOf<Any>()

        if (showDays) {
            format += "%02d:"
            params.add(days)
        }
        if (showHours) {
            format += "%02d:"
            params.add(totalHours)
        }
        if (showMinutes) {
            format += "%02d:"
            params.add(totalMinutes)
        }

        format += "%02d"
        params.add(totalSeconds)

        // %02d pads but never truncates, so 26 hours prints 26 and 100 prints 100.
        return String.format(pattern ?: format, *params.toTypedArray())
    }
}

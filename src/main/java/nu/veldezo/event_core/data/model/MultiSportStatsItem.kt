/*
 * Holds one sport's distance with optional start and end times, which formatDuration turns into
 * elapsed-time text, giving "-" when there is no start.
 */
package nu.veldezo.event_core.data.model

import app.time2.DateFormatter
import com.squareup.moshi.JsonClass
import java.time.Duration
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class MultiSportStatsItem(
    val sport: Sport,
    val distance: Double,
    val start: ZonedDateTime? = null,
    val end: ZonedDateTime? = null
) {

    fun formatDuration(): String {
        if (start == null) return "-"
        val now = DateFormatter.now()
        // An item with a start but no end is timed up to now.
        val duration = Duration.between(start, end ?: now)
        return DateFormatter.formatDuration(duration, false)
    }
}

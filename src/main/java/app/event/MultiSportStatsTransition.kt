/*
 * Holds the optional start and end times of a transition and renders the elapsed time as text.
 */
package app.event

import app.time2.DateFormatter
import java.time.Duration
import java.time.ZonedDateTime

data class MultiSportStatsTransition(
    val start: ZonedDateTime? = null,
    val end: ZonedDateTime? = null
) {
    fun getDurationText(): String {
        // With no start this shows "-". An open transition runs until now, and a zero duration
        // also shows "-".
        val start = start ?: return "-"
        val now = DateFormatter.now()

        return Duration.between(start, end ?: now).takeIf { it != Duration.ZERO }?.let {
            DateFormatter.formatDuration(it, includeMilliseconds = false)
        } ?: "-"
    }
}

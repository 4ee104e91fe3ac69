/*
 * Holds a start time with an optional end and a preset flag, stored as JSON through Moshi.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter

import java.time.ZonedDateTime
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DateRange(
    val start: ZonedDateTime,
    val end: ZonedDateTime? = null,
    val isPreset: Boolean = false,
)

/*
 * Holds a distance from the start together with the time of that passing.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class LastPassing(
    val distanceFromStart: Double,
    val passingTime: ZonedDateTime,
)

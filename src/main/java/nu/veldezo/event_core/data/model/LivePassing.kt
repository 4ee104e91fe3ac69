/*
 * Immutable record of nine required values for one passing. @JvmField exposes each value as a
 * public JVM field, and LivePassingJsonAdapter maps these properties to snake_case JSON keys.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class LivePassing(
    @JvmField
    val chipCode: String,
    @JvmField
    val participant: Participant,
    @JvmField
    val passingTime: ZonedDateTime,
    @JvmField
    val speed: Double,
    @JvmField
    val timeline: TimingLoop,
    @JvmField
    val timelineName: String,
    @JvmField
    val raceId: Int,
    @JvmField
    val distanceFromStart: Double,
    @JvmField
    val lap: Int
)

/*
 * Holds one split: its name, pace, percentage and passing time, all required.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.Duration

@JsonClass(generateAdapter = true)
data class Split(
    val splitName: String,
    val pace: Long,
    val percentage: Double,
    val passing: Duration
)

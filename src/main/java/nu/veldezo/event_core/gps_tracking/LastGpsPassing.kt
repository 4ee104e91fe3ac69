/*
 * Records the last timing loop a GPS passing was sent for, together with its time and speed. From
 * that record it derives the speed of a new passing, and isSpeedWithinThreshold uses this speed to
 * test whether the rise since the last passing stays within a sport's limit.
 */
package nu.veldezo.event_core.gps_tracking

import app.time2.DateFormatter
import com.squareup.moshi.JsonClass
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoop
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class LastGpsPassing(
    val timeline: TimingLoop? = null,
    val time: ZonedDateTime = DateFormatter.now(),
    val speed: Double = 0.0
) {

    /**
     * For example, loops at 1000 and 1500 passed 100 s apart give 500 / 100.0 = 5.0 distance units
     * per second. A zero or negative interval is floored to 1 ms.
     */
    fun computeSpeed(timeline: TimingLoop, newPassingTime: ZonedDateTime): Double {
        // With no earlier loop, the distance counts from 0.
        val distanceSinceLastTimeline = timeline.distance - (this.timeline?.distance ?: 0.0)

        val timeSinceLastTimeline = Duration.between(time, newPassingTime)

        val timeDuration =
            timeSinceLastTimeline.seconds.toDuration(DurationUnit.SECONDS) +
                    timeSinceLastTimeline.nano.toDuration(
                        DurationUnit.NANOSECONDS
                    )

        // At least one millisecond, so the division never uses zero time
        val speed =
            distanceSinceLastTimeline / (max(1L, timeDuration.inWholeMilliseconds) / 1000.0)

        Timber.d("LastPassingInfo || Speed since last passing: $speed")

        return speed
    }

    fun isSpeedWithinThreshold(
        timeline: TimingLoop,
        currentTime: ZonedDateTime,
        sport: Sport
    ): Boolean {

        val currentSpeed = computeSpeed(timeline, currentTime)

        // Only increases are limited: any slower speed gives a negative difference and passes.
        val difference = currentSpeed - speed

        Timber.d("Speed difference is $difference. Threshold is ${sport.speedDifferenceThreshold}")

        return difference <= sport.speedDifferenceThreshold
    }

}

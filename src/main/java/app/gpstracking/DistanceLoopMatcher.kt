/*
 * Picks the timing loop a tracked participant has reached by comparing the distance covered so far
 * with each loop's distance along the course, then confirming the match with a speed check against
 * the last stored passing. It first handles two shortcuts: the zero-distance start, and a repeat
 * of an already passed finish. Otherwise it scans only the loops beyond the previous one.
 */
package app.gpstracking

import android.location.Location
import app.location.accuracyRange
import logging.Logger
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.gps_tracking.LastGpsPassing
import kotlin.math.abs

/**
 * The first entry of timelines acts as the start loop, both for the zero-distance case and as the
 * fallback previous loop.
 */
class DistanceLoopMatcher(
    private val sport: Sport,
    private val timelines: List<TimingLoop>,
) : TimingLoopMatcher {

    /**
     * Validates timeline for movement tracking
     */
    override fun findTimingLoop(
        location: Location,
        eventAt: ZonedDateTime,
        lastGpsPassing: LastGpsPassing,
        totalLength: Double,
    ): TimingLoop? {
        if (timelines.isEmpty()) {
            // There are no timelines available
            return null
        } else if (totalLength == 0.0 && lastGpsPassing.timeline == null) {
            Logger.debug("Distance is 0.0 and no previous timeline has been stored. Return START timeline.")
            // This shortcut returns the loop without any speed check.
            return timelines.first() // This is definitely the START timeline
        }

        // With no stored passing, the first loop counts as already passed, so only loops with a
        // strictly greater distance can match.
        val previousTimeline = lastGpsPassing.timeline ?: timelines.first()
        if (previousTimeline.type == TimingLoopType.FINISH) {
            Logger.debug("Previous timeline is FINISH, but service wasn't stopped. Return previous timeline again to trigger backend call.")
            return previousTimeline
        }

        // find returns the first candidate in list order that passes, so list order decides when
        // several loops qualify.
        return timelines
            .filter { it.distance > previousTimeline.distance }
            .find {
                // Only half the accuracy range is allowed on either side; for example, a range of
                // 40 gives 20, so a loop at 1000 matches a total of 985 but not 975.
                val accuracyRange = location.accuracyRange() / 2
                val betweenTimelines =
                    abs(totalLength - it.distance) <= accuracyRange
                // A finish loop also matches once the total reaches or passes it, with no upper
                // limit, so overshooting the finish still counts.
                val finishWithinAccuracy =
                    it.type == TimingLoopType.FINISH && totalLength >= it.distance

                val withinRange = if (betweenTimelines) {
                    Logger.debug("Timeline found within accuracy range of $accuracyRange with a total distance of $totalLength. Checking speed.")
                    true
                } else if (finishWithinAccuracy) {
                    Logger.debug("Timeline found for a total distance of $totalLength greater than ${it.distance}. Checking speed.")
                    true
                } else {
                    false
                }

                // A candidate within range that fails the speed check is skipped, and the search
                // moves on to the next loop.
                if (withinRange) {
                    // Ok, the timeline is within the allowed range, now we need to validate the speed
                    if (lastGpsPassing.isSpeedWithinThreshold(
                            it,
                            eventAt,
                            sport
                        )
                    ) {
                        Logger.debug("Speed is valid.")
                        true
                    } else {
                        Logger.debug("Speed is invalid.")
                        false
                    }
                } else {
                    false
                }
            }
            .also {
                // This step only logs; the result passes through unchanged.
                if (it == null) {
                    Logger.debug("No timeline found in range of total distance $totalLength.")
                }
            }
    }
}

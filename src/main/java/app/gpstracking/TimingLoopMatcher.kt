package app.gpstracking

import android.location.Location
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

/**
 * Interface to apply a validation strategy.
 */
interface TimingLoopMatcher {

    /**
     * Validates a timeline for movement tracking.
     *
     * @param location User location that will be checked for timeline validation
     * @param eventAt Timestamp of the event
     * @param lastGpsPassing Last recorded GPS passing
     * @param totalLength Total distance that has been run
     * @return Gets valid timeline, it can return null if no valid timeline is found
     */
    fun findTimingLoop(
        currentLocation: Location,
        currentTime: ZonedDateTime,
        lastPassing: LastGpsPassing,
        totalDistance: Double,
    ): TimingLoop?
}

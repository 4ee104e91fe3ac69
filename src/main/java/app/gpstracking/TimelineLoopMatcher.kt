package app.gpstracking

import android.location.Location
import app.location.accuracyRange
import app.location.toLocation
import logging.Logger
import com.google.android.gms.maps.model.LatLng
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

/**
 * Matches timing loops by the user's position relative to the route and the loop coordinates.
 */
class TimelineLoopMatcher(
    private val sport: Sport,
    private val route: List<LatLng>,
    private val timelines: List<TimingLoop>,
) : TimingLoopMatcher {

    /** The index of the route point nearest to this loop: where the loop lies along the route. */
    private val TimingLoop.locationIndex: Int
        get() = route.indices.minByOrNull { location(route[it]).distanceTo(location(toLatLng())) } ?: 0

    private fun location(point: LatLng) = point.toLocation()

    /**
     * Validates timeline for movement tracking
     *
     * @return Gets valid timeline, it can return null if no valid timeline is found
     */
    override fun findTimingLoop(
        location: Location,
        eventAt: ZonedDateTime,
        lastGpsPassing: LastGpsPassing,
        totalLength: Double,
    ): TimingLoop? {
        // Null means no loop has been passed yet, so the search starts from the first route point.
        val lastPassedTimeline = lastGpsPassing.timeline

        // Defaults to 0 when no timeline has been passed yet
        val lastPassedLocationIndex = lastPassedTimeline?.locationIndex ?: 0

        // Validate that the user is near the course
        val closeToCourse =
            route.drop(lastPassedLocationIndex + 1).isNotEmpty() && route.drop(
                lastPassedLocationIndex + 1
            ).any { closeToCourse -> location.distanceTo(closeToCourse.toLocation()) <= minOf(location.accuracyRange(), 250f) }

        // Only route points after the last passed index count, and a point must lie within the
        // accuracy range capped at 250 m. With 400 m accuracy the limit is 250 m.
        if (!closeToCourse) {
            Logger.debug("Location too far from path. Ignoring.")
            return null
        }

        Logger.debug("Looking for timeline within accuracy range of ${location.accuracyRange()}")

        // The route check runs first, so an empty timeline list is only reported for locations
        // near the course.
        if (timelines.isEmpty()) {
            Logger.debug("No timelines in list. Returning null.")
            return null
        }

        val previousTimeline = lastPassedTimeline ?: timelines.first()
        // A passed FINISH keeps being returned so the backend is called again while the service
        // runs.
        if (previousTimeline.type == TimingLoopType.FINISH) {
            Logger.debug("Previous timeline is FINISH, but service wasn't stopped. Return previous timeline again to trigger backend call.")
            return previousTimeline
        }

        // Only loops further along than the previous one can match, so loops never go backwards.
        // The first one in list order that is in range and has a plausible speed wins.
        return timelines
            .filter { it.distance > previousTimeline.distance }
            .find { timeline ->
                if (location.distanceTo(timeline.toLatLng().toLocation()) <= location.accuracyRange()) {
                    // Ok, the timeline is within the allowed range, now we need to validate the speed
                    Logger.debug("Timeline ${timeline.name} is within allowed range, check if speed is valid.")

                    if (lastGpsPassing.isSpeedWithinThreshold(
                            timeline,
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
                if (it == null) {
                    Logger.debug("No timeline found within allowed range of ${location.accuracyRange()}.")
                }
            }
    }
}

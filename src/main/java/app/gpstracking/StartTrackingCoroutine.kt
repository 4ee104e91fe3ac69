/*
 * Starts tracking from a stored live-tracking session. It picks a distance-based or route-based
 * loop matcher from the session's service type, keeps the session, and goes foreground. It then
 * requests high-accuracy location updates about every five seconds, delivered to locationCallback
 * on the main looper.
 */
package app.gpstracking

import android.os.Looper
import com.google.android.gms.location.LocationRequest
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

@Suppress("MissingPermission")
suspend fun GpsTrackingService.startTracking(): Int {
    return gpsLiveTrackingRepository.getGpsLiveTrackingSession()?.let { session ->
        val race = session.race

        timelineValidator = when (session.serviceType) {
            GpsTrackingService.Type.DISTANCE -> DistanceLoopMatcher(race.sport, race.timelines)
            GpsTrackingService.Type.TIMELINE -> TimelineLoopMatcher(
                race.sport,
                race.routePoints,
                race.timelines
            )
        }

        // Store the session
        gpsTrackingSession = session

        // Start foreground service
        startForeground(1337, createNotification())

        locationClient.requestLocationUpdates(
            LocationRequest.create().apply {
                setInterval(5000L)
                // Half the interval, so updates may arrive as often as every 2500 ms.
                setFastestInterval(5000L / 2)
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            },
            locationCallback,
            Looper.getMainLooper()
        )
        // 1 is returned only when a session exists; otherwise the exception below is thrown.
        1
    } ?: throw IllegalStateException("GpsLiveTrackingSession needs to be created before starting GpsTrackingService.")
}

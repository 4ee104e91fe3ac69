/*
 * A suspending job that wraps the given time and the participant's speed in a LastGpsPassing,
 * builds a GpsLiveTrackingSession around it with the source's participant and race and the service
 * type, and saves it through the view model's repository before calling onComplete.
 */
package app.tracking.ui

import app.event.GpsLiveTrackingSession
import java.time.ZonedDateTime
import nu.veldezo.event_core.feature.tracking.TrackingViewModel
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

/**
 * Stores a new GPS live tracking session built from the given data and then invokes [onComplete].
 */
class StartGpsLiveTrackingSessionJob(
    private val time: ZonedDateTime,
    private val source: GpsTrackingData,
    private val type: GpsTrackingService.Type,
    private val model: TrackingViewModel,
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke() {
        val gps = LastGpsPassing(
            time = time,
            speed = source.participant.speed
        )

        val session = GpsLiveTrackingSession(
            id = -1,
            participant = source.participant,
            race = source.race,
            lastPassing = gps,
            serviceType = type
        )

        model.gpsLiveTrackingRepository.saveGpsLiveTrackingSession(session)
        // This runs only after the save returns, so if saving throws, onComplete is never called.
        onComplete()
    }
}

package app.tracking.ui

import nu.veldezo.event_core.feature.tracking.TrackingViewModel

/**
 * Stops the GPS live tracking session.
 */
class StopGpsLiveTrackingSessionJob(private val model: TrackingViewModel) {
    /**
     * Ends every stored session, not only the one this screen started.
     */
    suspend operator fun invoke() {
        model.gpsLiveTrackingRepository.stopGpsLiveTrackingSession()
    }
}

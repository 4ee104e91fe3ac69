/*
 * Records that a timing loop was passed. It first stores the passing in the tracking session and
 * persists that session. It then sends the passing, and calls handleTimingLoop only when the
 * unwrapped response is non-null.
 */
package app.gpstracking

import app.extensions.unwrap
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.GpsPassing
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

suspend fun GpsTrackingService.sendGpsPassing(
  lastGpsPassing: LastGpsPassing,
  timingLoop: TimingLoop,
  championshipEntryId: Long,
  passedAt: ZonedDateTime
) {
  // The session is saved before sending, so the stored last passing updates even if the send
  // fails.
  gpsTrackingSession = gpsTrackingSession.copy(lastPassing = lastGpsPassing)
  gpsLiveTrackingRepository.saveGpsLiveTrackingSession(gpsTrackingSession)

  val gpsPassing = GpsPassing(timingLoop.id, championshipEntryId, passedAt)
  passingRepository.sendGpsPassing(gpsPassing).unwrap()?.let {
    // We successfully sent the GPS passing, so we can handle the timeline that was passed
    handleTimingLoop(timingLoop)
  }
}
